/*
 * Runs processDetections on the background thread with the current captureRequested value, then
 * clears that flag even when a JSONException is printed, so one tap affects only one batch.
 */
package com.gardavik.facerecognition;

import java.util.List;

import org.json.JSONException;

class ProcessResultsTask implements Runnable {
  final List results;
  final ResultListener resultListener;

  public ProcessResultsTask(ResultListener resultListener,List results){
    this.results=results;
    this.resultListener=resultListener;
  }
  @Override
  public void run() {
    JSONException jsonException=null;
    try {
      resultListener.activity.processDetections(resultListener.frameNumber,results,resultListener.activity.captureRequested);
    } catch (JSONException e) {
      jsonException=e;
      jsonException.printStackTrace();
    }
    resultListener.activity.captureRequested=false;


  }



}
