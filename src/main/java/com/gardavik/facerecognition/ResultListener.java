/*
 * Receives ML Kit faces for one frame, tagged with its number; an empty list finishes the frame
 * right away on the listener's thread, while faces are handed to ProcessResultsTask on the
 * background thread.
 */
package com.gardavik.facerecognition;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.face.Face;

import java.util.LinkedList;
import java.util.List;

final class ResultListener implements OnSuccessListener<List<Face>> {
  final DetectorActivity activity;
  final long frameNumber;

  ResultListener(DetectorActivity activity, long frameNumber) {
    this.activity = activity;
    this.frameNumber = frameNumber;
  }
  @Override
  public void onSuccess(List<Face> resultsList) {
    if(resultsList.size()==0)
      activity.showResultsAndFinish( frameNumber, new LinkedList<>());
    else
      activity.runInBackground(new ProcessResultsTask(this,resultsList));
  }

}
