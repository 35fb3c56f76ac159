/*
 * Samples process CPU, memory and network traffic and writes them as timestamped log lines for
 * automated test runs. A PerformMonitorThread wakes every second and hands reportPerformance to a
 * background thread, so a slow sample does not hold up the next tick. Traffic is reported relative
 * to baseFlowKb, which is read once when the class loads and is shared by every report. Sampling
 * is (re)started only through startMonitor, because a Java thread can be started only once.
 */
package unnamed;

import CRTX_WWK.OsslogReport;

import android.os.Debug;

import com.tencent.wework.common.utils.WwUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 自动化测试性能监控类
 */
public class AutoTestPerformMonitor{
    //基准流量值
    public static long baseFlowKb = ValueParser.getUidTraffic(WwUtil.getAppUid());

    //每秒上报一次
    public static class PerformMonitorThread extends Thread{

        /**
         * Volatile so that a stop request made from another thread is seen on the loop's next
         * check; this flag, not interruption, is what ends the loop.
         */
        public volatile boolean stopped = false;

        public PerformMonitorThread(){
            super("AutoTestPerformThread");
        }


        @Override
        public void run(){

            try{
                while(!stopped){

                    ThreadUtil.runInBackground(PerformMonitorThread::reportOnce);

                    // An InterruptedException only cuts this one-second sleep short; the loop
                    // keeps running until stopped is set.
                    try{
                        sleep(1000L);
                    }catch(InterruptedException e){
                    }

                }

            }catch(Throwable e){
            }
        }

        public static void reportOnce(){
            reportPerformance();
        }

        public void setStopped(boolean isStopped){
            stopped = isStopped;
        }

    }

    public PerformMonitorThread monitorThread;

    public void startMonitor(){
        // A thread that has already been started or has finished is told to stop and is replaced;
        // a thread still in the NEW state is reused as is.
        if(monitorThread == null || monitorThread.getState() != Thread.State.NEW){
            if(monitorThread != null){
                monitorThread.setStopped(true);
            }
            monitorThread = new PerformMonitorThread();
        }
        monitorThread.setStopped(false);

        //开线程监控
        monitorThread.start();

    }

    public static void reportPerformance(){

        OsslogReport.SystemLogOssLogReq re1 = new OsslogReport.SystemLogOssLogReq();

        re1.cpu = (long) MemoryStatsHelper.getCpuUsage();

        Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memInfo);

        re1.mem0 = memInfo.nativePss;
        re1.mem1 = MemoryStatsHelper.getMem1Kb(memInfo);
        re1.mem2 = getUsedMemoryKb();
        re1.mem3 = MemoryStatsHelper.getMem3Kb(memInfo);
        // Traffic since class load is the current UID traffic minus baseFlowKb, divided by 1024
        // with integer division.
        re1.flow = (ValueParser.getUidTraffic(WwUtil.getAppUid()) - baseFlowKb) / 1024;


        String baseName = WwUtil.getAppBaseName();
        // A positive buildRevision is appended to the version, so base name "app" with revision 42
        // logs "app.42"; zero or less leaves the base name unchanged.
        if(WwUtil.buildRevision > 0){
            baseName = baseName + "." + WwUtil.buildRevision;
        }

        AppLogger.writeRegularLog(formatLogLine("doReportPerformance()", "version:", baseName,
                                      "req.cpu:", re1.cpu,
                                      "req.mem0:", re1.mem0,
                                      "req.mem1:", re1.mem1,
                                      "req.mem2:", re1.mem2,
                                      "req.mem03:", re1.mem3,
                                      "re1.flow:", re1.flow));


        //系统mem日志
        AppLogger.writeRegularLog(formatLogLine("doReportPerformance()", "Debug.MemoryInfo: ",
                                      "dalvikPrivateDirty:", memInfo.dalvikPrivateDirty,
                                      "dalvikPss:", memInfo.dalvikPss,
                                      "dalvikSharedDirty:", memInfo.dalvikSharedDirty,
                                      "nativePrivateDirty:", memInfo.nativePrivateDirty,
                                      "nativePss:", memInfo.nativePss,
                                      "nativeSharedDirty:", memInfo.nativeSharedDirty,
                                      "otherPrivateDirty:", memInfo.otherPrivateDirty,
                                      "otherPss:", memInfo.otherPss,
                                      "otherSharedDirty:", memInfo.otherSharedDirty));

    }

    //已使用内存 (KB)
    public static long getUsedMemoryKb(){
        Runtime runtime = Runtime.getRuntime();
        // Heap in use is total minus free in bytes, floored to KB: 10,485,760 − 2,097,152 =
        // 8,388,608 bytes gives 8192.
        return (runtime.totalMemory() - runtime.freeMemory()) / 1024;
    }

    public static String formatLogLine(Object... params){

        StringBuffer sb = new StringBuffer(128);
        String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        sb.append(timeStr + " | ");
        sb.append("AutoTestPerformMonitor" + " | ");
        // Each param is joined with " | " after its toString(), so a null param throws
        // NullPointerException; ("a", 1) yields "<time> | AutoTestPerformMonitor | a | 1 | " plus
        // a newline.
        for(Object param : params){
            sb.append(param.toString() + " | ");
        }
        sb.append("\n");

        return sb.toString();

    }
}
