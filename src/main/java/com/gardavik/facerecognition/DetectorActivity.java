package com.gardavik.facerecognition;

import androidx.appcompat.app.AppCompatActivity;

/**
 * PLACEHOLDER, not the app's screen: the attendance screen names this class, whose own file stays
 * in src/pending/java until the face-attendance issue brings it back. That issue replaces this
 * file with it (git mv -f).
 */
public class DetectorActivity extends AppCompatActivity {
}
