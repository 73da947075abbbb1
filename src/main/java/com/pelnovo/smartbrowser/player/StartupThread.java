/*
 * Starts the service's background work in order. It gets the notification manager, registers the
 * download receiver, waits 5 seconds, then starts three named threads.
 */
package com.pelnovo.smartbrowser.player;

import android.app.NotificationManager;
import android.content.IntentFilter;

class StartupThread extends Thread
{

    final MyService service;

    @Override
    public void run()
    {
    	service.notificationManager = (NotificationManager)service.getApplicationContext().getSystemService("notification");

        service.downloadReceiver = service.new DownloadReceiver();
        IntentFilter intentfilter = new IntentFilter();
        // The literal equals PlayerConstants.downloadAction.
        intentfilter.addAction("downloadtask");
        // BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery state as
        // soon as it registers.
        intentfilter.addAction("android.intent.action.BATTERY_CHANGED");
        service.registerReceiver(service.downloadReceiver, intentfilter);
        try {
			// An interrupt only cuts the wait short; the three threads still start afterwards.
			sleep(5000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
        // Each thread is an inner instance of MyService, so all three share the service's fields.
        MyService.VitamioInitThread vitamioinitthread = service.new VitamioInitThread();
        vitamioinitthread.setName("initializeThread");
        vitamioinitthread.start();
        MyService.PlaybackPollThread playbackpollthread = service.new PlaybackPollThread();
        playbackpollthread.setName("mediaPlayThread");
        playbackpollthread.start();
        MyService.BatteryReportThread batteryreportthread = service.new BatteryReportThread();
        batteryreportthread.setName("electricThread");
        batteryreportthread.start();
    }

    StartupThread(MyService service)
    {
        this.service = service;
    }
}
