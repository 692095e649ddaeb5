package com.gardavik.facerecognition.classifier;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import java.io.IOException;
import java.util.List;

/**
 * Tells whose face a 112x112 crop is: the nearest registered face, by the distance between their
 * embeddings.
 */
public interface Classifier {

    List<FaceData> recognizeImage(Bitmap bitmap, boolean storeExtra);

    void register(String name, FaceData face, Context context) throws IOException;

    void unregister(String name, Context context) throws IOException;

    void setNumThreads(int numThreads);

    void setUseNNAPI(boolean isChecked);

    /**
     * One face: its title (employee code), its distance to that registered face, its box and, when
     * asked for, its embedding as extra (float[1][n]).
     */
    class FaceData {
        private final String id;
        private final String title;
        private final Float distance;
        private RectF location;
        private Integer color;
        private Object extra;
        private transient Bitmap crop;

        public FaceData(String id, String title, Float distance, RectF location) {
            this.id = id;
            this.title = title;
            this.distance = distance;
            this.location = location;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public Float getDistance() {
            return distance;
        }

        public RectF getLocation() {
            return new RectF(location);
        }

        public void setLocation(RectF location) {
            this.location = location;
        }

        public Integer getColor() {
            return color;
        }

        public void setColor(Integer color) {
            this.color = color;
        }

        public Object getExtra() {
            return extra;
        }

        public void setExtra(Object extra) {
            this.extra = extra;
        }

        public Bitmap getCrop() {
            return crop;
        }

        public void setCrop(Bitmap crop) {
            this.crop = crop;
        }

        /** After Gson has read the face map the embedding is lists of numbers; make it float[][] again. */
        public void restore() {
            if (extra instanceof List) {
                List<?> rows = (List<?>) extra;
                float[][] embedding = new float[rows.size()][];
                for (int i = 0; i < rows.size(); i++) {
                    List<?> row = (List<?>) rows.get(i);
                    embedding[i] = new float[row.size()];
                    for (int j = 0; j < row.size(); j++) {
                        embedding[i][j] = ((Number) row.get(j)).floatValue();
                    }
                }
                extra = embedding;
            }
        }

        @Override
        public String toString() {
            return title + " (" + distance + ")";
        }
    }
}
