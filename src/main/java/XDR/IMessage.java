package XDR;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A message that can size, load and save itself in the XDR wire format. A top-level message starts
 * with its int ID; a sub-message (flag set) leaves the ID out.
 */
public interface IMessage {
    int GetID();

    String GetName();

    int GetLength() throws XDRException;

    boolean GetSubMessageFlag();

    void SetSubMessageFlag(boolean isSubMsg);

    int Load(byte[] arrData, int nOffset) throws IOException, XDRException;

    void Load(InputStream is) throws IOException, XDRException;

    void Save(OutputStream os) throws IOException, XDRException;

    byte[] Save() throws IOException, XDRException;
}
