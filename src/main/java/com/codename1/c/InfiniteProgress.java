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

    private s a;
    private int b = 0;
    private f<Integer, s> d_4 = new f<>();

    private int e = 0x90000000;
    private int r = 3;
    private int c;
    private int s = 16;

    public InfiniteProgress() {
        a_("InfiniteProgress");
    }

    /**
     * Creates a container with this component in the center of it.
     * 
     * @return A container with this component in the center.
     */
    public l a_() {
        q form = m.c().x();
        if (form == null) {
            form = new q();
            form.bJ();
        }
        if (form.d("isInfiniteProgress") == null) {
            form.u(e);
        }

        l l = new l();
        l.b("isInfiniteProgress", Boolean.TRUE);
        l.u(0);
        l.c("Container");
        l.a(new com.codename1.l.e.a_2());
        l.a((Object) "Center", (i_2) this);
        l.a(d.c());
        l.b(d.c());
        l.b("Center", false);
        return l;
    }

    @Override
    protected void b() {
        super.b();
        if (a == null) {
            a = com.codename1.l.g.f.a().d("infiniteImage");
        }
        ay().a(this);

    }

    @Override
    protected void c() {
        super.c();
        ay().d((com.codename1.l.a.a_2) this);
    }
 
    @Override
    public boolean d() {
        if (m.c().x() == ay()) {
            // repaint only every r-th frame unless the superclass needs it
            boolean res = super.d() || (c % r == 0);
            c++;
            return res;
        } else {
            return false;
        }
    }

    @Override
    protected com.codename1.l.c.a_2 e() {
        if (a == null) {
            a = com.codename1.l.g.f.a().d("infiniteImage");
            if (a == null) {
                int imgSize = m.c().a(7, true);
                String colorVal = L().b("infiniteDefaultColor", null);
                int color;
                if (colorVal != null) {
                    color = Integer.parseInt(colorVal, 16);
                } else {
                    color = 7829367;
                }
                p vm = p.a("\ue863", p.a(), color, imgSize, imgSize);
                vm.d(0);
                a = vm.n();
            }
        }
        if (a == null) {
            return new com.codename1.l.c.a_2(100, 100);
        } else {
            com.codename1.l.g.d style = aH();
            int w = style.i(1) + style.i(3) + a.j();
            int h = style.i(0) + style.i(2) + a.k();
            return new com.codename1.l.c.a_2(w, h);
        }
    }

    @Override
    public void a(r g) {

        if (ay() != null && m.c().x() != ay()) {
            return;
        }

        super.a(g);
        if (a != null) {
            int currentPosition = b % 360;
            com.codename1.l.g.d style = aH();
            s f;
            if (a instanceof p) {
                b += s;

                f = a.a(currentPosition);
            } else {
                b += s;
                // rotated frames are cached per angle
                Integer angle = new Integer(currentPosition);
                f = d_4.get(angle);
                if (f == null) {
                    f = a.a(currentPosition);
                    d_4.put(currentPosition, f);
                }
            }
            g.a(f, M() + style.i(1),
                    N() + style.i(0));

        }

    }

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
            a = (s) value;
        } else {
            res = super.a(name, value);
        }
        return res;
    }

}
