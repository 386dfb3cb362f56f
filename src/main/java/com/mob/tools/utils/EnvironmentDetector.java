package com.mob.tools.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mob.commons.CommonUtils;
import com.mob.commons.strings.StringDecryptor;
import com.mob.tools.MobLog;
import com.mob.tools.device.DeviceStore;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

public class EnvironmentDetector {
	private final Context context;

	public EnvironmentDetector(Context context) {
		this.context = context;
	}

	/**
	 * 检查ro.build.tags是否含有特定标记，或系统中是否存在特定文件
	 * 
	 * @return 满足其一则返回true，否则返回false
	 */
	private boolean checkBuildTags() {
		try {
			String clazz = StringDecryptor.decrypt("027efXedekfeejedgefegigefkelgi>jg'eghmekfeSkg'ek:j5ej=g6gi");

			Object value = ReflectHelper.invokeStaticMethodNoThrow(ReflectHelper.importClassNoThrow(clazz, null),
					StringDecryptor.decrypt("003Fff%gj"), "", "ro.build.tags");
			String reserve = null;
			if (null != value) {
				reserve = String.valueOf(value);
			}

			boolean isTag = false;
			if (null != reserve) {
				isTag = reserve.contains(StringDecryptor.decrypt("009jgEgiHjGilemMgCelgi"));
			}
			if (!isTag) {
				isTag = hasMarkerFiles();
			}
			return isTag;
		} catch (Throwable e) {
		}
		return false;
	}

	/**
	 * 检查某个设备属性的值是否为"0"
	 * 
	 * @return 是"0"则返回true，否则返回false
	 */
	private boolean isPropertyZero() {
		return "0".equals(DeviceStore.getInstance(context).getValue(
				StringDecryptor.decrypt("020SekfegegffefeXj3gefg'he<gi(i=geSh,feAd9em8g%ed")));
	}

	/**
	 * 检查颜色值是否为橙色或红色
	 * 
	 * @return 是橙色或红色则返回true，否则返回false
	 */
	private boolean isOrangeOrRed() {
		boolean isOR = false;
		String color = DeviceStore
				.getInstance(context)
				.getValue(StringDecryptor.decrypt("025;ekfegegffefe'j7geeeAg+ekejfgej'gRedgffefeRjOgi_jejg"));
		if (null != color) {
			if (TextUtils.equals(color.toLowerCase(), "orange")
					|| TextUtils.equals(color.toLowerCase(), "red")) {
				isOR = true;
			}
		}
		return isOR;
	}

	/**
	 * 检查某个设备属性的值是否与特定值相符
	 * 
	 * @return 相符则返回true，否则返回false
	 */
	private boolean isTypeMatched() {
		boolean match = false;
		String type = DeviceStore.getInstance(context).getValue(
				StringDecryptor.decrypt("027:ekfegegffefeJjCgeeegfeg gje+geedKg(eeej]dg'eigiFjejg"));
		if (null != type) {
			if (TextUtils.equals(StringDecryptor.decrypt("008<eh8fh[feCd4em.g]ed"),
					type.toLowerCase())) {
				match = true;
			}
		}
		return match;
	}

	/**
	 * 执行一条与当前进程号有关的命令，检查其输出中是否含有特定内容
	 */
	private boolean commandOutputHasMarker() {
		int pid = android.os.Process.myPid();
		String line = null;
		StringBuilder total = new StringBuilder();
		InputStream in = null;
		Object process = null;
		BufferedReader br = null;
		try {
			String filePath = pid + StringDecryptor.decrypt("007m)egfeehQfjTgi");
			process = CommonUtils.runCommand(StringDecryptor.decrypt("010dej*jgTmk(ekfeCdm")
					+ filePath);
			in = ReflectHelper.invokeInstanceMethodNoThrow(
					process,
					StringDecryptor.decrypt("014Qff>gj]fjNfk8ehXjMfk>j+ek5ge2eg"),
					null);
			if (null != in) {
				br = new BufferedReader(new InputStreamReader(in, "utf-8"));

				// read line by line
				while ((line = br.readLine()) != null) {
					total.append(line).append("\n");
				}
			}
		} catch (Throwable e) {
			MobLog.getInstance().d(e);
		} finally {
			CommonUtils.closeIO(new Closeable[]{br, in});
			if (null != process) {
				ReflectHelper.invokeInstanceMethodNoThrow(process,
						StringDecryptor.decrypt("007PedFgHgiZjDekfeel"), null);
			}
		}

		String info = total.toString();

		return info.contains(StringDecryptor.decrypt("006'egPe8ffejgiem"));
	}

	/**
	 * 检查系统中的若干目录下是否存在特定文件
	 * 
	 * @return 存在则返回true，否则返回false
	 */
	private boolean hasMarkerFiles() {
		try {
			if (new File(
					StringDecryptor.decrypt("025m)gielgi.jgFegEmekkmUfkeh5kgZekehgiIg9ekge;ek)em")).exists()) {
				return true;
			}

			final String paths[] = { StringDecryptor.decrypt("012mFedYejemhEfeLdehm"), StringDecryptor.decrypt("016mUed>ejemhOfe9dehm(gfej8fm"), StringDecryptor.decrypt("017m4ed;ejemh+feLdehm]fdgfejJfm"),
					StringDecryptor.decrypt("006m6gigfej]fm"), StringDecryptor.decrypt("008m9gieh+mIgfejXfm"), StringDecryptor.decrypt("012m1gielgi,jg@egDm?gfej'fm"),
					StringDecryptor.decrypt("017m<gielgi@jgDeg+mIgfej?fm;geNg.fd'jm"), StringDecryptor.decrypt("021mNgielgiGjg;egBm(gfej'fm^fg2eMej)h:gi5e3fgNgm"), StringDecryptor.decrypt("016m1gielgiDjg?eg:m0gied mEfdgfej5fm"),
					StringDecryptor.decrypt("025mOgielgi]jgIeg-mXehgiek%mUggXg.il.fggZedilekfefe.jm"), StringDecryptor.decrypt("013m8gielgi-jg%egAm'fdgfej=fm"), StringDecryptor.decrypt("013mVgielgiUjg-eg,mKgigfej!fm"),
					StringDecryptor.decrypt("012m)eeMgfKedfeek.m'gfej>fm"), StringDecryptor.decrypt("006mdedig"), StringDecryptor.decrypt("005mJed;eje"),
					StringDecryptor.decrypt("004m^edJg=ee") };

			final String firstFileName = StringDecryptor.decrypt("002Ugieh");
			final String secondFileName = StringDecryptor.decrypt("007Qgfehgielgffefd");
			final String thirdFileName = StringDecryptor.decrypt("006[egEeHffejgiem");

			for (int i = 0, len = paths.length; i < len; i++) {
				String path = paths[i];
				if (new File(path, firstFileName).exists()) {
					return true;
				}
			}

			for (int i = 0, len = paths.length; i < len; i++) {
				String path = paths[i];
				if (new File(path, secondFileName).exists()) {
					return true;
				}
			}

			for (int i = 0, len = paths.length; i < len; i++) {
				String path = paths[i];
				if (new File(path, thirdFileName).exists()) {
					return true;
				}
			}
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
		return false;
	}


	public String getFlags() {
		StringBuilder flags = new StringBuilder("");
		try {
			if (isOrangeOrRed()) {
				flags.append("1");
			} else {
				flags.append("0");
			}

			if (isTypeMatched()) {
				flags.append("1");
			} else {
				flags.append("0");
			}

			if (isPropertyZero()) {
				flags.append("1");
			} else {
				flags.append("0");
			}

			if (checkBuildTags()) {
				flags.append("1");
			} else {
				flags.append("0");
			}

			if (commandOutputHasMarker()) {
				flags.append("1");
			} else {
				flags.append("0");
			}
		} catch (Throwable e) {
		}

		return flags.toString();
	}
}
