/*
 * Records a voice clip to an AMR file under the Cocos2d-x writable path and plays received clips
 * through one shared MediaPlayer. startMIC and stopMIC form a pair guarded by mRecord_State. A
 * recording kept between 500 ms and 10 s is passed to loadMIC, whose bytes go to native code.
 * Incoming bytes go through recieveMIC to getFileFromBytes, which writes a temp file, stops any
 * clip already playing and plays the new one. Native code is told through nativePlayEnd when a
 * chair's clip ends or is cut off.
 */
package com.games.GameLibJava;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxHelper;

public class Mic {
	private final static String TAG = "GamelibLua.Mic";
	
    private final static String PATH = Cocos2dxHelper.getWritablePath();
    
    /**
     * Limits in milliseconds for a kept recording: longer than MIN_TIME and at most MAX_TIME.
     */
    private final static int MIN_TIME = 500;
    private final static int MAX_TIME = 10000;
    
    private static String mRecordPath = "";
	private static String mReceivePath = "";
	private final static int mPlayCurrentPosition = 0;
	
	private static RecordUtil m_RecordUtil;
	
	/**
	 * Values of mRecord_State: idle, recording, or finished with a kept clip.
	 */
	private final static int RECORD_NO = 0;
	private final static int RECORD_ING = 1;
	private final static int RECORD_ED = 2;
	
	private static int mRecord_State = 0;
	private static double mRecord_Volume = 0;
	/**
	 * Holds the start timestamp while recording; stopMIC then overwrites it with the elapsed
	 * duration.
	 */
	private static long mRecord_Time = 0;
	
	/**
	 * Chair whose clip is playing, or -1 when none is.
	 */
	private static int m_nPlayingChair = -1;
	
	public static void onInit()
	{
		
	}
	
	public static boolean startMIC()
	{
		if (mRecord_State == RECORD_ING)
			return false;
		
		stopPlayingMic();
		
		// Every recording uses the same file name, so a new one overwrites the previous clip.
		mRecordPath = PATH+"localMIC.amr";
		
		m_RecordUtil = new RecordUtil(mRecordPath,"");
			
		try {
			m_RecordUtil.start();
		} catch (IOException e) {
			e.printStackTrace();
			
			// mRecord_State is left unchanged here, so startMIC can be tried again.
			m_RecordUtil.reset();
			return false;
		}

		mRecord_State = RECORD_ING;
		mRecord_Time = System.currentTimeMillis();
		
		return true;
	}
	
	public static boolean stopMIC()
	{
		if (mRecord_State != RECORD_ING)
			return false;
		
		// Started at t=1000 and stopped at t=3500 gives 2500 ms, which is kept; 400 ms or 12000 ms
		// would be discarded.
		mRecord_Time = System.currentTimeMillis() - mRecord_Time;
		Log.v(TAG,"mRecord_Time was" + mRecord_Time);
		if (mRecord_Time > MIN_TIME && mRecord_Time <= MAX_TIME)
		{
			// The state is set before stop, so a failed stop still leaves the recorder out of
			// RECORD_ING.
			mRecord_State = RECORD_ED;
			try
			{
				m_RecordUtil.stop();
				mRecord_Volume = 0;
			} 
			catch (IOException e)
			{
				e.printStackTrace();
				
				m_RecordUtil.reset();
				
				return false;
			}
			loadMIC();
			
			return true;
		}
		else
		{
			// Too short or too long: the clip is discarded and the recorder reset without sending
			// anything.
			mRecord_State = RECORD_NO;
			m_RecordUtil.reset();
		}
		return false;
	}
	
	public static void loadMIC()
	{
        // The bytes returned for mRecordPath go to nativeStopMic with their length; a null result
        // is only logged.
        byte[] data = m_RecordUtil.upload(mRecordPath);
        if (data!=null)
        {
            Log.v(TAG, "upload() length = " + data.length);
            JniCommon.nativeStopMic(data, data.length);
        } else
        {
            Log.v(TAG, "upload failed");
        }
	}
	
	/**
	 * nIndex names the path kept in mReceivePath and is also the chair passed on for playback.
	 * nLength is only logged, and the whole array is played. The log reads data[0] to data[2], so
	 * data needs at least three bytes.
	 */
	public static void recieveMIC(int nIndex, byte[] data, int nLength) {
		mReceivePath = PATH + nIndex ;
		
		getFileFromBytes(data,nIndex);
		Log.v(TAG, "recieveMIC length = " + nLength + "prex = " + data[0] + data[1] + data[2] );
	    
	}
	
	private static MediaPlayer m_mediaPlayer = null;
	private static File m_playingFile = null;
	public static void getFileFromBytes(byte[] b, final int nChair) 
	{
		Log.v(TAG, "Java getFileFromBytes");
        try 
        {
            // Each clip gets its own temp file in the parent of the writable directory. It is
            // deleted on completion, when the clip is cut off, or at exit.
            final File tempClip = File.createTempFile("recieve", ".amr", new File(PATH).getParentFile());
            tempClip.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(tempClip);
            fos.write(b);
            fos.close();
            
            // This runs after the new file is written but before the shared player is reused, so
            // the old clip's chair gets nativePlayEnd and its file is deleted.
            stopPlayingMic();
            
            m_nPlayingChair = nChair;
            m_playingFile = tempClip;
            
            FileInputStream fis = new FileInputStream(tempClip);
            if (m_mediaPlayer == null) 
            {
                m_mediaPlayer = new MediaPlayer();
            }
            // The player is handed the file descriptor, and the stream is closed right after;
            // prepare runs synchronously on the calling thread.
            m_mediaPlayer.setDataSource(fis.getFD());
            fis.close();
            m_mediaPlayer.prepare();
            m_mediaPlayer.start();
            Log.v(TAG, "Java playMIC");
            
            m_mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
				@Override
				public void onCompletion(MediaPlayer mp) {
			        // On natural completion the player is released and nulled, so the next clip
			        // creates a fresh one; then the file is removed and native code is told that
			        // chair's clip ended.
			        m_mediaPlayer.release();
			        m_mediaPlayer = null;
			        DeleteFile(tempClip);
			        JniCommon.nativePlayEnd(nChair);
			        m_nPlayingChair = -1;
				}
            });
        }catch (IOException ex) 
        {
            ex.printStackTrace();
            // A clip that failed to write or prepare is dropped and ends at once; a clip still
            // playing goes on.
            if (m_mediaPlayer == null || !m_mediaPlayer.isPlaying())
            {
                if (m_mediaPlayer != null)
                {
                    m_mediaPlayer.release();
                    m_mediaPlayer = null;
                }
                JniCommon.nativePlayEnd(nChair);
                m_nPlayingChair = -1;
            }
        }
	}
	
	/**
	 * Acts only while the player is playing; a player that exists but is not playing is left as it
	 * is. An IllegalStateException from isPlaying or stop just drops the reference.
	 */
	public static void stopPlayingMic()
	{
		if (m_mediaPlayer == null)
			return;
		
		try
		{
			if (m_mediaPlayer.isPlaying())
			{
				m_mediaPlayer.stop();
				m_mediaPlayer.release();
	            m_mediaPlayer = null;
	            DeleteFile(m_playingFile);
	            
	            if (m_nPlayingChair >= 0)
	            {
		        	JniCommon.nativePlayEnd(m_nPlayingChair);
	            }
			}
		}
		catch (IllegalStateException e)
		{
			m_mediaPlayer = null;
		}
	}
	
	public static boolean getPlayState() {
		return mPlayState;
	}

	private static boolean mPlayState = false;

	/**
	 * A missing file is only logged. A plain file is deleted directly; a directory is deleted
	 * recursively, children first and then the directory itself.
	 */
	public static void DeleteFile(File file)
	{
		if (!file.exists())
		{
			Log.v(TAG, "file is null");
			return;
		}
		if (file.isFile())
		{
			file.delete();
		}
		else if(file.isDirectory())
		{    
			// 如果它是一个目录
			// 声明目录下所有的文件 files[];
			File files[] = file.listFiles();
			if (files == null || files.length == 0)
			{
				file.delete();
				return;
			}
			for(File f : files)
			{            
				DeleteFile(f); // 把每个文件用这个方法进行迭代
				} 
			file.delete();
			Log.v(TAG, "file was deleted");
		}
	}
}
