package com.mob.tools.utils;

import com.mob.commons.CommonUtils;
import com.mob.tools.proguard.PublicMemberKeeper;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.math.BigInteger;

/**
 * mob上的RSA加密
 */

public class MobRSA implements PublicMemberKeeper {

	// RSA键的位数
	private int keyBits;

	public MobRSA(int keyBits) {
		this.keyBits = keyBits;
	}

	/**
	 * 根据给定的参数，加密一段消息
	 * 
	 * @param msg
	 *            要加密的消息
	 * @param e
	 *            公匙
	 * @param m
	 *            模
	 * @return 加密后的消息
	 */
	public byte[] encode(byte[] msg, BigInteger e, BigInteger m)
			throws Throwable {
		int k = keyBits / 8;
		int blockSize = k - 11;
		DataOutputStream dos = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			dos = new DataOutputStream(bos);
			int offset = 0;
			while (msg.length > offset) {
				int amount = Math.min(msg.length - offset, blockSize);
				byte[] block = encryptBlock(msg, offset, amount, e, m, k);
				dos.writeInt(block.length);
				dos.write(block);
				offset += amount;
			}
			return bos.toByteArray();
		} finally {
			CommonUtils.closeIO(new Closeable[]{dos, bos});
		}
	}

	/**
	 * 对消息的数据块进行填充处理
	 * 
	 * @param msg
	 *            要处理的明文
	 * @param k
	 *            RSA键的字节数
	 * @return 填充后的明文
	 */
	private byte[] padMessage(byte[] msg, int k) throws Throwable {
		if (msg.length > (k - 1)) {
			throw new Throwable("Message too large");
		}
		// Pad the message. The first byte is 1
		byte[] paddedEntry = new byte[k];
		paddedEntry[0] = 1;
		int msgLen = msg.length;
		// Write the length of msg to the padding
		paddedEntry[1] = (byte) (msgLen >> 24);
		paddedEntry[2] = (byte) (msgLen >> 16);
		paddedEntry[3] = (byte) (msgLen >> 8);
		paddedEntry[4] = (byte) msgLen;

		System.arraycopy(msg, 0, paddedEntry, k - msg.length, msg.length);
		return paddedEntry;
	}

	/**
	 * 加密一个数据块
	 * 
	 * @param block
	 *            源数据块
	 * @param offset
	 *            源数据块的偏移量
	 * @param length
	 *            源数据块的长度
	 * @param e
	 *            公钥
	 * @param m
	 *            模
	 * @param k
	 *            RSA键的字节数
	 * @return 加密的数据块
	 */
	private byte[] encryptBlock(byte[] block, int offset, int length,
			BigInteger e, BigInteger m, int k) throws Throwable {
		byte[] msg = block;
		if (length != block.length || offset != 0) {
			msg = new byte[length];
			System.arraycopy(block, offset, msg, 0, length);
		}
		byte[] paddedEntry = padMessage(msg, k);

		BigInteger c, mBI;
		mBI = new BigInteger(paddedEntry);

		if (mBI.compareTo(m) > 0) {
			throw new Throwable("the message must be smaller than the modulue");
		}

		c = mBI.modPow(e, m);
		return c.toByteArray();
	}

}
