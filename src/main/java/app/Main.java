/*
 * Launches the app by constructing a LoginForm with the theme path.
 */
package app;

import app.login.LoginForm;

public class Main {

    public static void main(String[] args) {
        new LoginForm("/theme");
    }
}
