package com.cn21.ued.apm.util.device;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;

/**
 * 监控进程CPU占用率
 * 
 */
public class CpuUsageMonitor {

	private static final String TAG = CpuUsageMonitor.class.getSimpleName();

	private long processJiffies;
	private long lastProcessJiffies;
	private long totalJiffies;
	private long lastTotalJiffies;
	private long idleJiffies;
	private long lastIdleJiffies;
	/**
	 * Both strings stay empty until the first successful refresh.
	 */
	private String cpuUsage = "";
	private String idleRate = "";

	private int pid;

	public CpuUsageMonitor(int pid) {
		this.pid = pid;
	}

	private void readCpuStats() {
		String PROCESS_STAT_PATH = "/proc/" + Integer.toString(pid) + "/stat";
		String CPU_STAT_PATH = "/proc/stat";

		/*
		 * proc pid stat文件详细说明 https://www.kernel.org/doc/Documentation/filesystems
		 * /proc.txt 
		 * pid = process id 
		 * tcomm = filename of the executable
		 * state = state (R is running, S is sleeping, D is sleeping in an
		 * uninterruptible wait, Z is zombie,
		 * T is traced or stopped) 
		 * ppid = process id of the parent process 
		 * pgrp = pgrp of the process 
		 * sid = session id 
		 * tty_nr= tty the process uses 
		 * tty_pgrp = pgrp of the tty 
		 * flags = task flags 
		 * min_flt = number of minor faults
		 * cmin_flt = number of minor faults with child's 
		 * maj_flt = number of major faults 
		 *
		 * cmaj_flt = number of major faults with child's 
		 * utime =user mode jiffies 
		 * stime = kernel mode jiffies 
		 * cutime = user mode jiffies with child's 
		 * cstime = kernel mode jiffies with child's 
		 * priority = priority level 
		 * nice = nice level 
		 * 0(num of threads) 
		 * itrealvalue = time before next SIGALRM 
		 * start_time = time the process started after system boot
		 * vsize = virtual memory size 
		 * rss = resident set memory size 
		 * rlim = current limit in bytes on the rss 
		 * start_code= address above which program text can run 
		 * end_code = address below which program text can run 
		 * start_stack =address of the start of the main process stack 
		 * esp = current value of ESP 
		 * eip = current value of EIP 
		 * pending = bitmap of pending signals 
		 * block = bitmap of blocked signals
		 * sigign = bitmap of ignored signals 
		 * sigcatch = bitmap of catched signals 
		 * wchan =address where process went to sleep 
		 * 0  
		 * 0  
		 * exit_signal = signal to send to parent thread 
		 * task_cpu = which CPU the task is scheduled on 
		 * rt_priority = realtime priority
		 * policy = scheduling policy (man sched_setscheduler) blkio_ticks
		 * time spent waiting for block IO gtime = virtual cpu time
		 */

		// collect process jiffies
		try {
			RandomAccessFile processStatFile = new RandomAccessFile(PROCESS_STAT_PATH, "r");
			String processStatString = "";
			StringBuffer sb = new StringBuffer();
			sb.setLength(0);
			while (true) {
				processStatString = processStatFile.readLine();
				if (null == processStatString)
					break;
				sb.append(processStatString + "\n");
			}
			String[] cpuInfos = sb.toString().split(" ");
			// Zero-based fields 13 and 14 are utime and stime, the process's user-mode and
			// kernel-mode jiffies.
			this.processJiffies = Long.parseLong(cpuInfos[13]) + Long.parseLong(cpuInfos[14]);
			// 关闭文件并释放缓存
			processStatFile.close();
		} catch (FileNotFoundException e) {
			Log.e(TAG, "FileNotFoundException: " + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// collect system jiffies
		try {
			RandomAccessFile cpuStatFile = new RandomAccessFile(CPU_STAT_PATH, "r");
			String cpuStatString = "";
			cpuStatString = cpuStatFile.readLine();
			// The first line is "cpu" followed by user, nice, system, idle, iowait, irq and
			// softirq. Index 0 is the label, so idle is index 4 and the total sums indexes 1 to 7.
			String[] cpuInfos = cpuStatString.split("\\s+");
			this.idleJiffies = Long.parseLong(cpuInfos[4]);
			this.totalJiffies = Long.parseLong(cpuInfos[1]) + Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3])
					+ Long.parseLong(cpuInfos[4]) + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[5])
					+ Long.parseLong(cpuInfos[7]);
			// 关闭文件并释放缓存
			cpuStatFile.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Call this periodically. An exception while reading or parsing leaves the reported strings
	 * and the baselines as they were.
	 */
	public final void refresh() {
		try {
			DecimalFormat decimalFormat = new DecimalFormat();
			decimalFormat.setMaximumFractionDigits(2);
			decimalFormat.setMinimumFractionDigits(2);
			readCpuStats();
			// Both rates use the change since the previous refresh. On the first call the last*
			// fields are zero, so the rates cover the time since boot. For example, a process
			// delta of 30 over a total delta of 1000 gives "3.00".
			cpuUsage = decimalFormat.format((this.processJiffies - this.lastProcessJiffies)
					/ (double) (this.totalJiffies - this.lastTotalJiffies) * 100);
			idleRate = decimalFormat.format((this.idleJiffies - this.lastIdleJiffies)
					/ (double) (this.totalJiffies - this.lastTotalJiffies) * 100);
			// The baselines are stored only after both rates are formatted, so the next call
			// measures from this sample.
			this.lastTotalJiffies = this.totalJiffies;
			this.lastProcessJiffies = this.processJiffies;
			this.lastIdleJiffies = this.idleJiffies;
		} catch (Exception e) {
		}
	}

	public final String getCpuUsage() {
		return cpuUsage;
	}

	public final String getIdleRate() {
		return idleRate;
	}
}
