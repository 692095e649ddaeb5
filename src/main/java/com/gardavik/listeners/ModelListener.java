/*
 * Callbacks delivering either an Attachment or a Comment, through separate methods.
 */
package com.gardavik.listeners;

import com.gardavik.model.Attachment;
import com.gardavik.model.Comment;

public interface ModelListener {
  void onFirstModel(Attachment attachment);

  void onSecondModel(Comment comment);
}
