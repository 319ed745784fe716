package com.alreza;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.alreza.log.Logger;

public class JavaAudioRecorder {

    public JavaAudioRecorder() {
    }

    /**
     * bufferPtr is ignored.
     */
    public void setup(long bufferPtr) {
        // No setup is performed
    }

    public void startRecording() {
        Logger.info(TAG, "startRecording() JavaAudioRecorder");
        // mAudioRecord must be assigned first. Nothing starts if the recorder failed to initialise
        // or the reading thread is already alive. A thread runs once, so each start makes a new one.
        if (!mThread.isAlive() && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED)
        {
            mAudioRecord.startRecording();
            mThread = new Thread(mReader, "JavaAudioRecorder Thread");
            mThread.start();
        }
    }

    public void stopRecording() {
        mAudioRecord.stop();
    }

    public AudioRecord mAudioRecord = null;

    public short[] mBuffer = null;
    public int mAudioDevice = MediaRecorder.AudioSource.VOICE_RECOGNITION;
    public int mChannels = AudioFormat.CHANNEL_IN_MONO;
    public int mFormat = AudioFormat.ENCODING_PCM_16BIT;
    public int mSampleRate = 8000;
    public int mBufferSize = 1024;

    private final Runnable mReader = new Runnable() {
        public void run() {
            // The loop ends once stopRecording takes the recorder out of the recording state.
            // mBuffer must hold at least mBufferSize shorts.
            while(mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
            {
                mAudioRecord.read(mBuffer, 0, mBufferSize);
                Logger.debug(TAG, "Current first element in buffer = " + mBuffer[0]);
            }
        }
    };

    public Thread mThread = new Thread(mReader, "JavaAudioRecorder Thread");

    private static final String TAG = "JavaAudioRecorder";

}
