/*
 * Buffered stream whose reset also works with no mark set when it wraps a FileInputStream, by
 * rewinding the file.
 */
package com.quarivo.f2c.json;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 可重置的输入流,提供{@link #reset()}方法进行流的重置
 */
public class ResettableInputStream extends BufferedInputStream {
	public ResettableInputStream(InputStream in, int size) {
		super(in, size);
	}
	/**
	 * 重置流; 未标记时仅支持FileInputStream, 回到文件开头
	 */
	public synchronized void reset() throws IOException {
		if (buf == null) {
			throw new IOException("Stream is closed");
		}

		if (-1 == markpos) { //未标记stream,则设置stream
			if (!(in instanceof FileInputStream)) //仅支持FileInputStream
				throw new IOException("Mark has been invalidated.");
			try { //FileInputStream
				((FileInputStream) in).getChannel().position(0);
				markpos = 0;
				// Emptying the buffer forces the next read to refill from the file start; markpos
				// 0 makes later resets return there.
				pos = count = 0;
			} catch (Exception ex) {
				throw new IOException("Mark has been invalidated.");
			}
		} else { //已标记stream, 重置position为mark的位置
			pos = markpos;
		}
	}
}
