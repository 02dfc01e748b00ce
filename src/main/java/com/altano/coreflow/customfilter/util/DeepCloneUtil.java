/*
 * Deep-copies a list by writing it through Java serialization into a byte array and reading a new
 * object graph back. The copy shares no objects with the source, and a null source comes back as
 * null.
 */
package com.altano.coreflow.customfilter.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * des : 深拷贝
 */

public class DeepCloneUtil {


    public static List deepCopy(List src) throws RuntimeException {

        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        ObjectInputStream in = null;

        try {
            out = new ObjectOutputStream(byteOut);
            //写入
            out.writeObject(src);
            //刷新
            out.flush();

            //读取
            in = new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray()));

            return (List) in.readObject();


        } catch (Exception e) {
            // Any failure, such as NotSerializableException from an element that is not
            // Serializable, reaches the caller wrapped in a RuntimeException.
            throw new RuntimeException(e);
        } finally {
            // An IOException while closing is also wrapped. Thrown from finally, it replaces the
            // list that was about to be returned.
            if (out != null) {//关闭输出流
                try {
                    out.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            if (in != null) {//关闭输入流
                try {
                    in.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

        }

    }

}
