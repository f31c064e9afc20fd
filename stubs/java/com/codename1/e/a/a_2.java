// Stand-in for the Codename One toolkit: CodeScanner. The camera is a device, so the stand-in asks for a picture
// file instead (an input box with a screen, a console line without one) and decodes its QR code with ZXing.
package com.codename1.e.a;

import com.codename1.l.m;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(e callback) {
        String prompt = "QR code picture (file; empty to cancel)";
        String path;
        if (GraphicsEnvironment.isHeadless()) {
            System.out.println(prompt + ":");
            path = m.readLine();
        } else {
            path = JOptionPane.showInputDialog(prompt);
        }
        if (path == null || path.trim().isEmpty()) {
            callback.a();
            return;
        }
        try {
            BufferedImage picture = ImageIO.read(new File(path.trim()));
            if (picture == null) {
                throw new IOException("not a picture: " + path);
            }
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(picture)));
            Result result = new QRCodeReader().decode(bitmap);
            callback.a(result.getText(), result.getBarcodeFormat().toString(), result.getRawBytes());
        } catch (IOException e) {
            callback.a(1, path + ": " + e.getMessage());
        } catch (ReaderException e) {
            callback.a(2, path + ": no QR code");
        }
    }
}
