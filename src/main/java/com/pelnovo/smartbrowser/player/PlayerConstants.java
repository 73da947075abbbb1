/*
 * Integer message codes go in Message.what, and string actions go in Intent filters. Receivers and
 * handlers compare incoming values with these fields, so a changed value must change on both the
 * sending and receiving sides.
 */
package com.pelnovo.smartbrowser.player;

/**
 * Message codes and action names shared across the player.
 */
public interface PlayerConstants {
	
	String downloadAction = "downloadtask";
	
	/**
	 * The service-side codes 123–126 are distinct from the DOWNLOAD_STATE values 120–122 that the
	 * player handler reads.
	 */
	int SERVICE_DOWNLOAD_PAUSE = 123;
	
	int SERVICE_DOWNLOAD_START = 124;
	
	int SERVICE_DOWNLOAD_FINISH = 125;
	
	int SERVICE_DOWNLOAD_PROGRESS = 126;

	int MSG_DOWNLOAD_STATE = 119;
	
	int DOWNLOAD_STATE_START = 120;
	
	int DOWNLOAD_STATE_PAUSE = 121;
	
	int DOWNLOAD_STATE_FINISH = 122;
	
	int MSG_DOWNLOAD_PROGRESS = 127;
	
	int MSG_DOWNLOAD_FAILED = 128;
	
	String mediaPlayAction = "mediaplayaction";
	
	int MSG_FINISH = 129;
	
	String electricAction = "electricmsg";
	
	int MSG_BATTERY_LEVEL = 130;
	
	String NO_ERROR_MESSAGE = "no error";
	
	String ioErrorMessage = "IO error";
	
	String serviceAction = "servicemsg";
	
	String videoUrlApi = "http://v.media.example/vod/getURL.php?url=";
	
	String uploadUrlApi = "http://v.media.example/UpLoad?a=";
	
	int MSG_CACHE_PROGRESS = 150;
	
	/**
	 * Has the same value, 131, as MSG_PLAY_NEXT, so a switch on the value treats the two names as
	 * one case.
	 */
	int MSG_PLAYLIST_NEXT = 131;
	
	int MSG_PLAYLIST_PREVIOUS = 132;
	
	int MSG_CLOCK = 134;
	
	int MSG_SEEK = 133;
	
	/**
	 * STEP and SEEK_MAX are plain numbers with no unit given here.
	 */
	int STEP = 1;
	
	int SEEK_MAX = 10;
	
	/**
	 * BatteryWifiReceiver uses NONE as the default for its "msg" extra, so a broadcast without the
	 * extra matches no case there.
	 */
	int NONE = 0;
	
	/**
	 * OpenUrlRunnable checks for -1 directly, which is the same value.
	 */
	int INVALID_INDEX = -1;
	
	int ONE = 1;
	
    int MSG_PLAY_STATE = 99;
    
    int MSG_CACHE_PERCENT = 112;
    
    int MSG_PLAY_NEXT = 131;
    
    int STATE_PLAYING = 100;
    
    int STATE_PAUSED = 101;
    
    int MSG_TOTAL_TIME = 102;
    
    int MSG_MAX_PROGRESS = 103;
    
    int MSG_START_TIME = 104;
    
    int MSG_LOADING = 105;

    int LOADING_BUFFERING = 106;
    
    int MSG_HINT = 107;
    
    int MSG_SPEED = 108;
    
    int MSG_PROGRESS = 109;
    
    int MSG_SECONDARY_PROGRESS = 110;
    
    int MSG_RESERVED = 50;
    
    int MSG_RATE = 114;
    
    int MSG_TIMER = 115;
    
    int MSG_RATE_VISIBILITY = 116;
    
    int MSG_OVERLAY = 117;
    
    int RATE_HIDDEN = 118;
    
    int MSG_VOLUME = 10;
}
