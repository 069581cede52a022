/*
 * Binds WeighActivity's sibling WebViewActivity's single webView field after the base binding
 * runs, and nulls it on unbind, which throws if called twice.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import app.small.elephant.R;

import butterknife.internal.Utils;

public class WebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup fails if the id is missing or is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.activity_webview_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
