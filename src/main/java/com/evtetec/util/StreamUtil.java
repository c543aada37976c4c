/*
 * Copies all bytes from an input stream to an output stream through a byte buffer, adding
 * BufferedInputStream and BufferedOutputStream wrappers where the given streams lack them. The
 * two-argument form uses an 8 KB buffer; a size of zero or below also falls back to it.
 */
package com.evtetec.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流工具类。
 */
public class StreamUtil
{
    /**
     * 缓存区大小，默认8K。
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 8;
    
    // private ctor.
    private StreamUtil()
    {
        
    }
    
    /**
     * 交换流数据。
     * 
     * @param inputStream 读流。如果为null什么也不做。
     * @param outputStream 接收流。如果为null什么也不做。
     * @throws IOException 异常
     */
    public static void exchangeStream(InputStream inputStream, OutputStream outputStream)
            throws IOException
    {
        exchangeStream(inputStream, outputStream, DEFAULT_BUFFER_SIZE);
    }
    
    /**
     * 交换流数据。
     * 
     * @param inputStream 读流。如果为null什么也不做。
     * @param outputStream 接收流。如果为null什么也不做。
     * @param bufferSize 缓存区大小 &lt;= 0表示使用默认缓存区大小。
     * @throws IOException 异常
     */
    public static void exchangeStream(
            InputStream inputStream, OutputStream outputStream, int bufferSize)
            throws IOException
    {
        if (inputStream == null)
        {
            return;
        }
        if (outputStream == null)
        {
            return;
        }
        
        // fix buffer size
        if (bufferSize <= 0)
        {
            bufferSize = DEFAULT_BUFFER_SIZE;
        }
        
        // buffer input stream
        InputStream input = null;
        // Streams already buffered are used directly so the data is not buffered twice.
        if (inputStream instanceof BufferedInputStream)
        {
            input = inputStream;
        }
        else
        {
            input = new BufferedInputStream(inputStream);
        }
        
        // buffer output stream
        OutputStream output = null;
        if (outputStream instanceof BufferedOutputStream)
        {
            output = outputStream;
        }
        else
        {
            output = new BufferedOutputStream(outputStream);
        }
        
        int endCondition = -1;
        byte[] tmpBuffer = new byte[bufferSize];
        int readSize = input.read(tmpBuffer);
        // read returns -1 only at end of stream, so a read of 0 bytes keeps the loop going; e.g. a
        // 20000-byte input with the default 8192-byte buffer may be written in chunks of 8192,
        // 8192 and 3616.
        while (readSize > endCondition)
        {
            output.write(tmpBuffer, 0, readSize);
            readSize = input.read(tmpBuffer);
        }
        // Both caller-supplied streams end up closed, since closing a buffered wrapper closes the
        // stream beneath it; a null argument returns early and closes neither.
        output.flush();
        
        //关闭流
        output.close();
        input.close();
    }
    
}
