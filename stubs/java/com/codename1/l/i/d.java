// Stand-in for the Codename One toolkit: Resources, here the app's view file, plain text:
// "form <name>" starts a form, and each line under it is "<kind> <name> <text>".
package com.codename1.l.i;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class d {

    private final Map<String, List<String>> forms = new HashMap<>();

    /**
     * Unlike the toolkit's Resources, which reads a binary resource and throws IOException, this
     * reads text and throws unchecked exceptions.
     */
    public d(String path) {
        try (InputStream in = d.class.getResourceAsStream(path + ".res")) {
            if (in == null) {
                throw new FileNotFoundException(path + ".res");
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            List<String> form = null;
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                line = line.trim();
                if (line.startsWith("form ")) {
                    form = new ArrayList<>();
                    forms.put(line.substring(5).trim(), form);
                } else if (form != null && !line.isEmpty() && !line.startsWith("#")) {
                    form.add(line);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public List<String> getForm(String name) {
        List<String> form = forms.get(name);
        if (form == null) {
            throw new IllegalArgumentException("no form " + name);
        }
        return form;
    }
}
