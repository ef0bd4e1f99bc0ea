/*
 * Adds nothing to BaseView, for a view that needs only its methods.
 */
package views;

import base.BaseView;

public interface NormalView extends BaseView {
}
