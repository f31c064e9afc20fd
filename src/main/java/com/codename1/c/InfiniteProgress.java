/*
 * Paints an image, either found under "infiniteImage" or built from a glyph, rotated a further
 * angleIncrease degrees on each a(r) call. d() returns true only while m.c().x() is ay(), and a(r)
 * skips painting when ay() is some other non-null object. Rotations of images that are not p
 * instances are cached per angle. showInDialog wraps the component in a new l under the Center
 * constraint.
 */
package com.codename1.c;

import com.codename1.l.a.d;
import com.codename1.l.i.f;
import com.codename1.l.i_2;
import com.codename1.l.l;
import com.codename1.l.m;
import com.codename1.l.p;
import com.codename1.l.q;
import com.codename1.l.r;
import com.codename1.l.s;

/**
 * A rotating image animation that indicates that the application is busy.
 */
public class InfiniteProgress extends i_2 {

    private s animation;
    private int angle = 0;
    /**
     * Keyed by angle % 360. With steps of 16, only multiples of 8 occur, so at most 45 frames are
     * stored.
     */
    private f<Integer, s> cache = new f<>();

    private int tintColor = 0x90000000;
    /**
     * With 3, d() is true on calls one and four and false on the two between, unless super.d() is
     * true.
     */
    private int tickCount = 3;
    private int tickCounter;
    private int angleIncrease = 16;

    public InfiniteProgress() {
        a_("InfiniteProgress");
    }

    /**
     * Creates a container with this component in the center of it.
     * 
     * @return A container with this component in the center.
     */
    public l showInDialog() {
        q form = m.c().x();
        if (form == null) {
            form = new q();
            form.bJ();
        }
        // The dialog below carries the isInfiniteProgress key, so a form that already has that key
        // skips u(tintColor).
        if (form.d("isInfiniteProgress") == null) {
            form.u(tintColor);
        }

        l dialog = new l();
        dialog.b("isInfiniteProgress", Boolean.TRUE);
        dialog.u(0);
        dialog.c("Container");
        dialog.a(new com.codename1.l.e.a_2());
        dialog.a((Object) "Center", this);
        dialog.a(d.c());
        dialog.b(d.c());
        dialog.b("Center", false);
        return dialog;
    }

    @Override
    protected void b() {
        super.b();
        if (animation == null) {
            animation = com.codename1.l.g.f.a().d("infiniteImage");
        }
        ay().a(this);

    }

    @Override
    protected void c() {
        super.c();
        ay().d(this);
    }
 
    @Override
    public boolean d() {
        // The counter advances only in this branch, so calls made while another form is current
        // don't shift the cadence.
        if (m.c().x() == ay()) {
            // repaint only every tickCount-th frame unless the superclass needs it
            boolean res = super.d() || (tickCounter % tickCount == 0);
            tickCounter++;
            return res;
        } else {
            return false;
        }
    }

    @Override
    protected com.codename1.l.c.a_2 e() {
        if (animation == null) {
            animation = com.codename1.l.g.f.a().d("infiniteImage");
            if (animation == null) {
                // With no image under the key, the glyph is sized by m.c().a(7, true) and colored
                // from the hex "infiniteDefaultColor" (for example "ff0000" gives 16711680), or
                // else 7829367.
                int imgSize = m.c().a(7, true);
                String colorVal = L().b("infiniteDefaultColor", null);
                int color;
                if (colorVal != null) {
                    color = Integer.parseInt(colorVal, 16);
                } else {
                    color = 7829367;
                }
                p icon = p.a("\ue863", p.a(), color, imgSize, imgSize);
                icon.d(0);
                animation = icon.n();
            }
        }
        if (animation == null) {
            return new com.codename1.l.c.a_2(100, 100);
        } else {
            com.codename1.l.g.d style = aH();
            // Each dimension is the image size plus two style insets. With zero insets and a
            // 20-pixel image, the result is 20 by 20.
            int w = style.i(1) + style.i(3) + animation.j();
            int h = style.i(0) + style.i(2) + animation.k();
            return new com.codename1.l.c.a_2(w, h);
        }
    }

    @Override
    public void a(r g) {

        // A null ay() still paints; only a different non-null ay() skips.
        if (ay() != null && m.c().x() != ay()) {
            return;
        }

        super.a(g);
        if (animation != null) {
            // The position is read before the increment, so successive paints use angles 0, 16, 32
            // and so on.
            int currentPosition = angle % 360;
            com.codename1.l.g.d style = aH();
            s rotated;
            if (animation instanceof p) {
                angle += angleIncrease;

                rotated = animation.a(currentPosition);
            } else {
                angle += angleIncrease;
                // rotated frames are cached per angle
                rotated = cache.get(currentPosition);
                if (rotated == null) {
                    rotated = animation.a(currentPosition);
                    cache.put(currentPosition, rotated);
                }
            }
            g.a(rotated, M() + style.i(1),
                    N() + style.i(0));

        }

    }

    /**
     * f() and g() match by index: the one property, animation, has type s.
     */
    @Override
    public String[] f() {
        return new String[]{"animation"};
    }

    @Override
    public Class[] g() {
        return new Class[]{s.class};
    }

    @Override
    public String a(String name, Object value) {
        String res = null;
        if (name.equals("animation")) {
            animation = (s) value;
        } else {
            // Returns super's result for other names and null for animation; a value that is not
            // an s throws ClassCastException.
            res = super.a(name, value);
        }
        return res;
    }

}
