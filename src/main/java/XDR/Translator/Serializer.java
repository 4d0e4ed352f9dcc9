/*
 * Paired static helpers read and write the XDR primitives, each in a ByteBuffer form and a
 * DataInputStream or DataOutputStream form that produce the same bytes. The Get*Length methods
 * return the byte count that the matching Save writes, so a message can size its buffer before
 * saving. The message helpers set the sub-message flag on the nested message and then hand over to
 * its own GetLength, Load or Save.
 */
package XDR.Translator;

import XDR.IMessage;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * Big-endian primitives of the XDR wire format. int and boolean take 4 bytes, long and double 8;
 * a string is an int byte count followed by its bytes in the given encoding ("" means UTF-8, null is
 * written as an empty string); a sub-message is written without its ID.
 */
public final class Serializer {
    /**
     * Only static members, so no instances are made.
     */
    private Serializer() {
    }

    /**
     * A null encoding and an empty one both resolve to UTF-8.
     */
    private static String charset(String encoding) {
        return encoding == null || encoding.length() == 0 ? "UTF-8" : encoding;
    }

    private static byte[] bytes(String s, String encoding) throws XDRException {
        // A null string becomes zero bytes, so it is read back as "" and not as null.
        if (s == null) {
            return new byte[0];
        }
        try {
            return s.getBytes(charset(encoding));
        } catch (UnsupportedEncodingException e) {
            // The checked encoding error is rethrown as XDRException, so callers handle a single
            // exception type.
            throw new XDRException("Serializer - Unsupported encoding " + encoding);
        }
    }

    private static String string(byte[] data, String encoding) throws XDRException {
        try {
            return new String(data, charset(encoding));
        } catch (UnsupportedEncodingException e) {
            throw new XDRException("Serializer - Unsupported encoding " + encoding);
        }
    }

    /**
     * Fixed widths: the size never depends on the value passed.
     */
    public static int GetIntLength(int value) {
        return 4;
    }

    public static int GetLongLength(long value) {
        return 8;
    }

    public static int GetBooleanLength(boolean value) {
        return 4;
    }

    public static int GetDoubleLength(double value) {
        return 8;
    }

    public static int GetStringLength(String s, String encoding) throws XDRException {
        return 4 + bytes(s, encoding).length;
    }

    /** An upper bound of GetStringLength: no UTF-16 char takes more than 3 bytes in UTF-8. */
    public static int GetStringMaxLength(String s, String encoding) throws XDRException {
        // A null string is written as only its 4-byte count.
        if (s == null) {
            return 4;
        }
        // Taking the max keeps this an upper bound even for an encoding that needs more than 3
        // bytes a char; for "é" in UTF-8 it gives 4+max(3,2)=7 where the exact length is 6.
        return 4 + Math.max(3 * s.length(), bytes(s, encoding).length);
    }

    public static int GetMessageLength(IMessage m) throws XDRException {
        // The flag is set before measuring so the ID's 4 bytes are not counted, and it stays set
        // on m afterwards.
        m.SetSubMessageFlag(true);
        return m.GetLength();
    }

    public static int LoadInt(ByteBuffer bb) {
        return bb.getInt();
    }

    public static int LoadInt(DataInputStream dis) throws IOException {
        return dis.readInt();
    }

    public static long LoadLong(ByteBuffer bb) {
        return bb.getLong();
    }

    public static long LoadLong(DataInputStream dis) throws IOException {
        return dis.readLong();
    }

    public static boolean LoadBoolean(ByteBuffer bb) {
        // Any nonzero int reads as true, not only 1.
        return bb.getInt() != 0;
    }

    public static boolean LoadBoolean(DataInputStream dis) throws IOException {
        return dis.readInt() != 0;
    }

    public static double LoadDouble(ByteBuffer bb) {
        return bb.getDouble();
    }

    public static double LoadDouble(DataInputStream dis) throws IOException {
        return dis.readDouble();
    }

    public static String LoadString(ByteBuffer bb, String encoding) throws XDRException {
        int n = bb.getInt();
        // Checking against remaining() makes a corrupt count fail as XDRException instead of
        // BufferUnderflowException; for example, a count of 10 with 2 bytes left throws.
        if (n < 0 || n > bb.remaining()) {
            throw new XDRException("Serializer.LoadString() - Invalid string length " + n);
        }
        byte[] data = new byte[n];
        bb.get(data);
        return string(data, encoding);
    }

    public static String LoadString(DataInputStream dis, String encoding) throws IOException, XDRException {
        int n = dis.readInt();
        // A stream cannot report how many bytes remain, so only a negative count is caught here; a
        // count that is too large ends in the EOFException of readFully.
        if (n < 0) {
            throw new XDRException("Serializer.LoadString() - Invalid string length " + n);
        }
        byte[] data = new byte[n];
        dis.readFully(data);
        return string(data, encoding);
    }

    public static void LoadMessage(ByteBuffer bb, IMessage m) throws IOException, XDRException {
        m.SetSubMessageFlag(true);
        // Load reads the backing array from the current position and returns the bytes it used, so
        // the position is moved past them; the buffer must be backed by an accessible array.
        int n = m.Load(bb.array(), bb.position());
        bb.position(bb.position() + n);
    }

    public static void LoadMessage(DataInputStream dis, IMessage m) throws IOException, XDRException {
        m.SetSubMessageFlag(true);
        m.Load(dis);
    }

    public static void SaveInt(ByteBuffer bb, int value) {
        bb.putInt(value);
    }

    public static void SaveInt(DataOutputStream dos, int value) throws IOException {
        dos.writeInt(value);
    }

    public static void SaveLong(ByteBuffer bb, long value) {
        bb.putLong(value);
    }

    public static void SaveLong(DataOutputStream dos, long value) throws IOException {
        dos.writeLong(value);
    }

    public static void SaveBoolean(ByteBuffer bb, boolean value) {
        bb.putInt(value ? 1 : 0);
    }

    public static void SaveBoolean(DataOutputStream dos, boolean value) throws IOException {
        dos.writeInt(value ? 1 : 0);
    }

    public static void SaveDouble(ByteBuffer bb, double value) {
        bb.putDouble(value);
    }

    public static void SaveDouble(DataOutputStream dos, double value) throws IOException {
        dos.writeDouble(value);
    }

    public static void SaveString(ByteBuffer bb, String s, String encoding) throws XDRException {
        byte[] data = bytes(s, encoding);
        // The count is in bytes, not chars; "가" in UTF-8 is written as 3 followed by 3 bytes.
        bb.putInt(data.length);
        bb.put(data);
    }

    public static void SaveString(DataOutputStream dos, String s, String encoding) throws IOException, XDRException {
        byte[] data = bytes(s, encoding);
        dos.writeInt(data.length);
        dos.write(data);
    }

    public static void SaveMessage(ByteBuffer bb, IMessage m) throws IOException, XDRException {
        m.SetSubMessageFlag(true);
        // The message is saved whole into a new array and then copied, so bb needs at least
        // GetMessageLength(m) bytes free.
        bb.put(m.Save());
    }

    public static void SaveMessage(DataOutputStream dos, IMessage m) throws IOException, XDRException {
        m.SetSubMessageFlag(true);
        m.Save(dos);
    }
}
