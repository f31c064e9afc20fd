// Stand-in for the Codename One toolkit: Command, a named action of a form, shown as a button.
package com.codename1.l;

import java.util.function.Consumer;

public class h_2 {

    private final String name;
    private final String text;
    private final Consumer<h_2> action;

    public h_2(String name, String text, Consumer<h_2> action) {
        this.name = name;
        this.text = text;
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public void press() {
        action.accept(this);
    }
}
