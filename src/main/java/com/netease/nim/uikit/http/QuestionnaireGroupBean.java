/*
 * An empty class with no fields, methods or behavior.
 */
package com.netease.nim.uikit.http;

public class QuestionnaireGroupBean {
}
