package com.games.GameLibJava;

import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Records the microphone as AMR-NB into one file; Mic hands the file's bytes to native code.
 */
public class RecordUtil {
    private final String mPath;
    private MediaRecorder mRecorder;

    /**
     * @param path the file to record into
     * @param name Mic passes an empty string; nothing reads it
     */
    public RecordUtil(String path, String name) {
        mPath = path;
    }

    public void start() throws IOException {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mPath);
        mRecorder.prepare();
        mRecorder.start();
    }

    /**
     * Ends the recording and keeps the file. A recorder that took no audio fails here.
     */
    public void stop() throws IOException {
        if (mRecorder == null) {
            throw new IOException("not recording");
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            throw new IOException(e);
        } finally {
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * Drops the recorder and the clip.
     */
    public void reset() {
        if (mRecorder != null) {
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }
        new File(mPath).delete();
    }

    /**
     * The recorded file's bytes, or null when it can't be read.
     */
    public byte[] upload(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
