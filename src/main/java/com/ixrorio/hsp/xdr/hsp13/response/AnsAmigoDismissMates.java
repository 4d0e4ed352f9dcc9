/*
 * Holds a response of a header, a list of RelationResult entries and a result message, and
 * converts it to and from bytes laid out as optional message id, header, element count, elements
 * and message string. GetLength and GetMaxLength sum the same fields in the same order the save
 * methods emit them, and the byte-array Save uses GetMaxLength to size a buffer it later trims.
 * Loading reads the identical layout from an array or a stream and rebuilds the list. The
 * sub-message flag controls whether the id belongs to the layout, so it must be set the same way
 * before saving and loading.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

/**
 * <p><b>DESCRIPTION:</b></p>
 * 	   <pre>
 *     HSP로부터 받은 응답 결과를 담는 메시지 구조체
 *    </pre>
 */
public class AnsAmigoDismissMates implements XDR.IMessage
{
// Instance variables
	public static final int nMsgID = 243626650;	/* Message Id */
	
	public AnsHeader header;	// 응답 헤더 데이터
	/**
	 * Raw Vector filled with RelationResult objects by Load; the length and save methods take any
	 * XDR.IMessage element and throw XDRException when one is not.
	 */
	public java.util.Vector opponentsList;	// [RelationResult]
	public String returnMessage;	// 결과 메시지
	
	/**
	 * Set to true when this message is nested inside another, which drops the id from both the
	 * written and the expected bytes.
	 */
	private boolean bSubMessageFlag;
	
	// Default Constructor
	public AnsAmigoDismissMates()
	{
		// The header and list exist from construction so sizing and saving need no setup;
		// returnMessage is null until assigned or loaded.
		header = new AnsHeader();
		opponentsList = new java.util.Vector();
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
		final String strFuncName = "GetLength()";
		
		int nLength = 0;
		
		// a sub-message is written without its message id
		if (false == bSubMessageFlag)
		{
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		}
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		{
			// Reserves 4 bytes for the element count that precedes the elements; one element of 25
			// bytes gives 4 + 25 = 29 for this block.
			nLength += 4; /* length of VectorSize */
			for (int nIndex = 0; nIndex < opponentsList.size(); nIndex++)
			{
				Object element = opponentsList.elementAt(nIndex);
				// Rejecting a non-message element while sizing stops a save before it writes
				// anything.
				if (false == (element instanceof XDR.IMessage))
				{
					throw new XDR.XDRException("AnsAmigoDismissMates." + strFuncName + 
								" - Invalid element type. Element type must be XDR.IMessage.");
				}
				nLength += XDR.Translator.Serializer.GetMessageLength((XDR.IMessage)element);
			}
		}
		nLength += XDR.Translator.Serializer.GetStringLength(returnMessage, "");
		
		return nLength;
	}
	
	/*-------------------------------------------------------------------------------------------------------------*/
	// MaxLength()
	public int GetMaxLength() throws XDR.XDRException
	{
		final String strFuncName = "GetLength()";
		
		int nLength = 0;
		
		if (false == bSubMessageFlag)
		{
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		}
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		{
			nLength += 4; /* length of VectorSize */
			for (int nIndex = 0; nIndex < opponentsList.size(); nIndex++)
			{
				Object element = opponentsList.elementAt(nIndex);
				if (false == (element instanceof XDR.IMessage))
				{
					throw new XDR.XDRException("AnsAmigoDismissMates." + strFuncName + 
								" - Invalid element type. Element type must be XDR.IMessage.");
				}
				nLength += XDR.Translator.Serializer.GetMessageLength((XDR.IMessage)element);
			}
		}
		// Unlike GetLength, the string is counted at its maximum length, giving the size that the
		// byte-array Save allocates.
		nLength += XDR.Translator.Serializer.GetStringMaxLength(returnMessage, "");
		
		return nLength;
	}
	
	/*-------------------------------------------------------------------------------------------------------------*/
	// GetName()
	public String GetName()
	{
		return "AnsAmigoDismissMates";
	}
	
	/*-------------------------------------------------------------------------------------------------------------*/
	// Load(byte[] baByteArray, int nOffset)
	public int Load(byte[] baByteArray, int nOffset) throws java.io.IOException, XDR.XDRException
	{
		final String strFuncName = "Load()";
		
		// Only offsets from zero up to one less than the array length are accepted.
		if (nOffset >= baByteArray.length || nOffset < 0)
		{
			throw new XDR.XDRException("AnsAmigoDismissMates." + strFuncName + 
									" - Invalid value of offset");
		}
		
		java.nio.ByteBuffer byteBuffer;
		// The wrapped buffer reads big-endian by default, as DataInputStream does, so array and
		// stream loading decode the same bytes.
		byteBuffer = java.nio.ByteBuffer.wrap(baByteArray);
		byteBuffer.position(nOffset);
		if (false == bSubMessageFlag)
		{
			// The id read here must be this class's own, otherwise loading stops with an
			// XDRException.
			int nXDRMessageID = byteBuffer.getInt();
			if (nMsgID != nXDRMessageID)
			{
				throw new XDR.XDRException("AnsAmigoDismissMates." + strFuncName + 
											" - Invalid message identifier");
			}
		}
		
		XDR.Translator.Serializer.LoadMessage(byteBuffer, header);
		// Emptying the list first makes repeated loads replace it; if a read fails mid-way, the
		// header is already replaced and the list is partly filled.
		opponentsList.clear();
		{
			// The element count read here bounds the loop; zero or a negative value yields an
			// empty list.
			int nVectorSize = XDR.Translator.Serializer.LoadInt(byteBuffer);
			for (int nIndex = 0; nIndex < nVectorSize; nIndex++)
			{
				RelationResult element = new RelationResult();
				XDR.Translator.Serializer.LoadMessage(byteBuffer, element);
				opponentsList.addElement(element);
			}
		}
		returnMessage = XDR.Translator.Serializer.LoadString(byteBuffer, "");
		
		// Returns how many bytes this message took from the array: from offset 4 to position 64
		// that is 60.
		return byteBuffer.position() - nOffset;
	}
	
	/*-------------------------------------------------------------------------------------------------------------*/
	// Load(java.io.InputStream is)
	public void Load(java.io.InputStream is) throws java.io.IOException, XDR.XDRException
	{
		final String strFuncName = "Load()";
		
		java.io.DataInputStream dis;
		// The wrapped stream is not closed and ends up positioned right after the message string.
		dis = new java.io.DataInputStream(is);
		if (false == bSubMessageFlag)
		{
			int nXDRMessageID = dis.readInt();
			if (nMsgID != nXDRMessageID)
			{
				throw new XDR.XDRException("AnsAmigoDismissMates." + strFuncName + 
											" - Invalid message identifier");
			}
		}
		
		XDR.Translator.Serializer.LoadMessage(dis, header);
		opponentsList.clear();
		{
			int nVectorSize = XDR.Translator.Serializer.LoadInt(dis);
			for (int nIndex = 0; nIndex < nVectorSize; nIndex++)
			{
				RelationResult element = new RelationResult();
				XDR.Translator.Serializer.LoadMessage(dis, element);
				opponentsList.addElement(element);
			}
		}
		returnMessage = XDR.Translator.Serializer.LoadString(dis, "");
	}
	
	/*-------------------------------------------------------------------------------------------------------------*/
	// Save(java.io.OutputStream os)
	public void Save(java.io.OutputStream os) throws java.io.IOException, XDR.XDRException
	{
		final String strFuncName = "GetLength()";
		
		java.io.DataOutputStream dos;
		dos = new java.io.DataOutputStream(os);
		
		if (false == bSubMessageFlag)
		{
			dos.writeInt(nMsgID);
		}
		XDR.Translator.Serializer.SaveMessage(dos, header);
		// The count goes ahead of the elements so Load can read back the right number of
		// RelationResult entries.
		XDR.Translator.Serializer.SaveInt(dos, opponentsList.size());
		for (int nVectorIdx = 0; nVectorIdx < opponentsList.size(); nVectorIdx++)
		{
			Object element = opponentsList.elementAt(nVectorIdx);
			if (false == (element instanceof XDR.IMessage))
			{
				throw new XDR.XDRException("AnsAmigoDismissMates." + strFuncName + 
							" - Invalid element type. Element type must be XDR.IMessage.");
			}
			XDR.Translator.Serializer.SaveMessage(dos, (XDR.IMessage)element);
		}
		XDR.Translator.Serializer.SaveString(dos, returnMessage, "");
	}
	
	/*-------------------------------------------------------------------------------------------------------------*/
	// byte[] Save()
	public byte[] Save() throws java.io.IOException, XDR.XDRException
	{
		final String strFuncName = "GetLength()";
		
		// The upper bound is allocated first so every field fits before the written size is known.
		byte[] baByteArray = new byte[GetMaxLength()];
		java.nio.ByteBuffer byteBuffer;
		byteBuffer = java.nio.ByteBuffer.wrap(baByteArray);

		if (false == bSubMessageFlag)
		{
			byteBuffer.putInt(nMsgID);
		}
		
		XDR.Translator.Serializer.SaveMessage(byteBuffer, header);
		XDR.Translator.Serializer.SaveInt(byteBuffer, opponentsList.size());
		for (int nVectorIdx = 0; nVectorIdx < opponentsList.size(); nVectorIdx++)
		{
			Object element = opponentsList.elementAt(nVectorIdx);
			if (false == (element instanceof XDR.IMessage))
			{
				throw new XDR.XDRException("AnsAmigoDismissMates." + strFuncName + 
							" - Invalid element type. Element type must be XDR.IMessage.");
			}
			XDR.Translator.Serializer.SaveMessage(byteBuffer, (XDR.IMessage)element);
		}
		XDR.Translator.Serializer.SaveString(byteBuffer, returnMessage, "");
		
		// When the buffer was larger than needed, a copy of just the written bytes is returned: 64
		// allocated and 50 written gives 50 bytes.
		if (byteBuffer.position() != baByteArray.length)
		{
			byte[] baOldByteArray = baByteArray;
			baByteArray = new byte[byteBuffer.position()];
			System.arraycopy(baOldByteArray, 0, baByteArray, 0, byteBuffer.position());
		}
		
		return baByteArray;
	}
}
