/*
 * Callbacks for a request that yields a Category, or that fails without details.
 */
package com.gardavik.listeners;

import com.gardavik.model.category.Category;

public interface RequestListener {
  void onRequestResult(Category request);

  void onRequestFailed();
}
