/*
 * Holds a response made of a header, a long count and a result message, and converts it to and
 * from bytes in a fixed order: optional message id, header, count, then message string. GetLength
 * and GetMaxLength add up the same fields the save methods write, and the byte-array Save sizes
 * its buffer with GetMaxLength before trimming it. Both Load overloads read that order back, one
 * from an array at an offset and one from a stream. The sub-message flag decides whether the id is
 * written and checked, so writer and reader must set it alike.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

/**
 * <p><b>DESCRIPTION:</b></p>
 * 	   <pre>
 *     HSP로부터 받은 응답 결과를 담는 메시지 구조체
 *    </pre>
 */
public class AnsAmigoFolloweesCount implements XDR.IMessage
{
// Instance variables
	public static final int nMsgID = 199197818;	/* Message Id */
	
	public AnsHeader header;	// 응답 헤더 데이터
	/**
	 * A primitive long, so it is 0 until set or loaded and always adds its full long length to the
	 * size.
	 */
	public long count;	// 사용자의 Followee 수
	public String returnMessage;	// 결과 메시지
	
	/**
	 * When true, this message is embedded in another and its id is neither written nor read; it
	 * starts as false.
	 */
	private boolean bSubMessageFlag;
	
	// Default Constructor
	public AnsAmigoFolloweesCount()
	{
		// Only the header needs creating; count defaults to 0 and returnMessage to null.
		header = new AnsHeader();
		bSubMessageFlag = false;
	}
	
	/*-------------------------------------------------------------------------------------------------------------*/
	// ID()
	public int GetID()
	{
		return nMsgID;
	}
	
	/*-------------------------------------------------------------------------------------------------------------*/
	// SetSubMessageFlag()
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	/*-------------------------------------------------------------------------------------------------------------*/
	// GetSubMessageFlag()
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	/*-------------------------------------------------------------------------------------------------------------*/
	// Length()
	public int GetLength() throws XDR.XDRException
	{
		int nLength = 0;
		
		// a sub-message is written without its message id
		if (false == bSubMessageFlag)
		{
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		}
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetLongLength(count);
		nLength += XDR.Translator.Serializer.GetStringLength(returnMessage, "");
		
		return nLength;
	}
	
	/*-------------------------------------------------------------------------------------------------------------*/
	// MaxLength()
	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		
		if (false == bSubMessageFlag)
		{
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		}
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetLongLength(count);
		// The string counts at its maximum length here, giving the bound the byte-array Save
		// allocates.
		nLength += XDR.Translator.Serializer.GetStringMaxLength(returnMessage, "");
		
		return nLength;
	}
	
	/*-------------------------------------------------------------------------------------------------------------*/
	// GetName()
	public String GetName()
	{
		return "AnsAmigoFolloweesCount";
	}
	
	/*-------------------------------------------------------------------------------------------------------------*/
	// Load(byte[] baByteArray, int nOffset)
	public int Load(byte[] baByteArray, int nOffset) throws java.io.IOException, XDR.XDRException
	{
		final String strFuncName = "Load()";
		
		// Rejects a negative offset and any offset at or past the array's end.
		if (nOffset >= baByteArray.length || nOffset < 0)
		{
			throw new XDR.XDRException("AnsAmigoFolloweesCount." + strFuncName + 
									" - Invalid value of offset");
		}
		
		java.nio.ByteBuffer byteBuffer;
		// ByteBuffer reads big-endian by default, the same as DataInputStream, so both Load
		// overloads decode the same bytes.
		byteBuffer = java.nio.ByteBuffer.wrap(baByteArray);
		byteBuffer.position(nOffset);
		if (false == bSubMessageFlag)
		{
			// Without the sub-message flag the first int must be this class's id, or loading
			// stops.
			int nXDRMessageID = byteBuffer.getInt();
			if (nMsgID != nXDRMessageID)
			{
				throw new XDR.XDRException("AnsAmigoFolloweesCount." + strFuncName + 
											" - Invalid message identifier");
			}
		}
		
		XDR.Translator.Serializer.LoadMessage(byteBuffer, header);
		// Fields are read in the exact order they are saved; a failure here leaves the header
		// already overwritten.
		count = XDR.Translator.Serializer.LoadLong(byteBuffer);
		returnMessage = XDR.Translator.Serializer.LoadString(byteBuffer, "");
		
		// Returns bytes consumed from the offset, e.g. offset 12 and end position 52 give 40.
		return byteBuffer.position() - nOffset;
	}
	
	/*-------------------------------------------------------------------------------------------------------------*/
	// Load(java.io.InputStream is)
	public void Load(java.io.InputStream is) throws java.io.IOException, XDR.XDRException
	{
		final String strFuncName = "Load()";
		
		java.io.DataInputStream dis;
		dis = new java.io.DataInputStream(is);
		if (false == bSubMessageFlag)
		{
			int nXDRMessageID = dis.readInt();
			if (nMsgID != nXDRMessageID)
			{
				throw new XDR.XDRException("AnsAmigoFolloweesCount." + strFuncName + 
											" - Invalid message identifier");
			}
		}
		
		XDR.Translator.Serializer.LoadMessage(dis, header);
		count = XDR.Translator.Serializer.LoadLong(dis);
		returnMessage = XDR.Translator.Serializer.LoadString(dis, "");
	}
	
	/*-------------------------------------------------------------------------------------------------------------*/
	// Save(java.io.OutputStream os)
	public void Save(java.io.OutputStream os) throws java.io.IOException, XDR.XDRException
	{
		java.io.DataOutputStream dos;
		dos = new java.io.DataOutputStream(os);
		
		if (false == bSubMessageFlag)
		{
			dos.writeInt(nMsgID);
		}
		XDR.Translator.Serializer.SaveMessage(dos, header);
		XDR.Translator.Serializer.SaveLong(dos, count);
		XDR.Translator.Serializer.SaveString(dos, returnMessage, "");
	}
	
	/*-------------------------------------------------------------------------------------------------------------*/
	// byte[] Save()
	public byte[] Save() throws java.io.IOException, XDR.XDRException
	{
		// Allocating the maximum first lets all fields be written before the actual size is known.
		byte[] baByteArray = new byte[GetMaxLength()];
		java.nio.ByteBuffer byteBuffer;
		byteBuffer = java.nio.ByteBuffer.wrap(baByteArray);

		if (false == bSubMessageFlag)
		{
			byteBuffer.putInt(nMsgID);
		}
		
		XDR.Translator.Serializer.SaveMessage(byteBuffer, header);
		XDR.Translator.Serializer.SaveLong(byteBuffer, count);
		XDR.Translator.Serializer.SaveString(byteBuffer, returnMessage, "");
		
		// Copies out only the written bytes when fewer than allocated were used, e.g. 80 allocated
		// and 60 written returns 60 bytes.
		if (byteBuffer.position() != baByteArray.length)
		{
			byte[] baOldByteArray = baByteArray;
			baByteArray = new byte[byteBuffer.position()];
			System.arraycopy(baOldByteArray, 0, baByteArray, 0, byteBuffer.position());
		}
		
		return baByteArray;
	}
}
