// Stand-in for the Codename One toolkit: Form. The current form shows in a window when there is a screen.
package com.codename1.l;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class q extends i_2 {

    private final List<i_2> components = new ArrayList<>();
    private final List<Object> constraints = new ArrayList<>();
    private final List<h_2> commands = new ArrayList<>();
    private final List<com.codename1.l.a.a_2> animations = new CopyOnWriteArrayList<>();
    private int tint;
    private Window window;
    private Timer timer;
    com.codename1.l.e.a_2 layout;

    public q() {
    }

    public void bJ() {
        show(false);
    }

    public void u(int tint) {
        this.tint = tint;
    }

    public void a(com.codename1.l.a.a_2 animation) {
        animations.add(animation);
    }

    public void d(com.codename1.l.a.a_2 animation) {
        animations.remove(animation);
    }

    public void a(Object constraint, i_2 cmp) {
        cmp.form = this;
        components.add(cmp);
        constraints.add(constraint);
    }

    public void addCommand(h_2 cmd) {
        commands.add(cmd);
    }

    public List<i_2> getComponents() {
        return components;
    }

    public List<h_2> getCommands() {
        return commands;
    }

    // makes this the current form; a dialog (over) shows above the previous one instead of replacing it
    void show(boolean over) {
        q previous = m.c().current;
        m.c().current = this;
        if (previous != null && previous != this) {
            previous.components.forEach(i_2::c);
        }
        components.forEach(i_2::b);
        if (!GraphicsEnvironment.isHeadless()) {
            SwingUtilities.invokeLater(() -> showWindow(previous, over));
        }
    }

    /**
     * Each shown form gets its own Swing window in this stub: a form shown normally disposes the
     * previous top-level window and opens a JFrame whose closing exits the JVM, while Codename One
     * shows one form at a time on a single display.
     */
    private void showWindow(q previous, boolean over) {
        Window owner = previous == null ? null : previous.window;
        if (owner != null && !over) {
            while (owner.getOwner() != null) {
                owner = owner.getOwner();
            }
            owner.dispose();
            owner = null;
        }
        JPanel panel = new JPanel(layout != null ? new BorderLayout() : new GridLayout(0, 1, 4, 4));
        panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        for (int i = 0; i < components.size(); i++) {
            panel.add(components.get(i).peer(), constraints.get(i));
        }
        for (h_2 cmd : commands) {
            JButton button = new JButton(cmd.getText());
            button.addActionListener(e -> cmd.press());
            panel.add(button);
        }
        if (over) {
            window = new JDialog(owner);
        } else {
            JFrame frame = new JFrame(getName());
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            window = frame;
        }
        ((RootPaneContainer) window).setContentPane(panel);
        window.pack();
        window.setLocationRelativeTo(owner);
        window.setVisible(true);
        // while this form is current, animations that answer true to d() get a repaint
        timer = new Timer(20, e -> {
            boolean repaint = false;
            if (m.c().current == this) {
                for (com.codename1.l.a.a_2 animation : animations) {
                    repaint |= animation.d();
                }
            }
            // This stub repaints the whole window, where Codename One repaints only the animations
            // that asked for a repaint.
            if (repaint) {
                window.repaint();
            }
            if (!window.isDisplayable()) {
                timer.stop();
            }
        });
        timer.start();
    }
}
