/*
 * A marker interface that adds nothing to BaseView beyond its own contract.
 */
package com.netease.nim.uikit.business.session.moduleAddDocAdvice;

import base.BaseView;

public interface BaseViewInterface extends BaseView {
}
