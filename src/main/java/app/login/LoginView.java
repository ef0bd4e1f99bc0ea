/*
 * Callback the login presenter invokes once login data is stored.
 */
package app.login;

import base.BaseView;

public interface LoginView extends BaseView {
    void onLoginComplete();
}
