/*
 * Holds a response made of a header, a list of RelationResult entries and a result message, and
 * converts it to and from one byte layout: optional message id, header, element count, each
 * element, then the message string. GetLength and GetMaxLength add up that layout by walking the
 * fields in the same order the save methods write them, and the byte-array Save uses GetMaxLength
 * to size its buffer. The two Load overloads read the same layout from an array or a stream and
 * rebuild the list. The sub-message flag is shared state that decides whether the id is written
 * and expected, so both ends must set it alike before Save or Load.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

/**
 * <p><b>DESCRIPTION:</b></p>
 * 	   <pre>
 *     HSP로부터 받은 응답 결과를 담는 메시지 구조체
 *    </pre>
 */
public class AnsAmigoDeleteProposals implements XDR.IMessage
{
// Instance variables
	public static final int nMsgID = 174757210;	/* Message Id */
	
	public AnsHeader header;	// 응답 헤더 데이터
	/**
	 * Raw Vector: Load fills it only with RelationResult objects, while the length and save
	 * methods accept any XDR.IMessage element and throw XDRException on anything else.
	 */
	public java.util.Vector opponentsList;	// [RelationResult]
	public String returnMessage;	// 결과 메시지
	
	/**
	 * When true, the message is embedded in another one and its id is neither written nor read;
	 * the constructor starts it at false.
	 */
	private boolean bSubMessageFlag;
	
	// Default Constructor
	public AnsAmigoDeleteProposals()
	{
		// The header and list start non-null so a fresh object can be sized and saved at once;
		// returnMessage stays null until set or loaded.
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
			// Counts a fixed 4 bytes for the element count that the save methods write with
			// SaveInt ahead of the elements; two elements of 20 bytes each make this block 4 + 40
			// = 44.
			nLength += 4; /* length of VectorSize */
			for (int nIndex = 0; nIndex < opponentsList.size(); nIndex++)
			{
				Object element = opponentsList.elementAt(nIndex);
				// Checking the type here makes a bad entry fail while sizing, before any byte is
				// written.
				if (false == (element instanceof XDR.IMessage))
				{
					throw new XDR.XDRException("AnsAmigoDeleteProposals." + strFuncName + 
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
					throw new XDR.XDRException("AnsAmigoDeleteProposals." + strFuncName + 
								" - Invalid element type. Element type must be XDR.IMessage.");
				}
				nLength += XDR.Translator.Serializer.GetMessageLength((XDR.IMessage)element);
			}
		}
		// Only this term differs from GetLength: GetStringMaxLength gives the upper bound that the
		// byte-array Save allocates.
		nLength += XDR.Translator.Serializer.GetStringMaxLength(returnMessage, "");
		
		return nLength;
	}
	
	/*-------------------------------------------------------------------------------------------------------------*/
	// GetName()
	public String GetName()
	{
		return "AnsAmigoDeleteProposals";
	}
	
	/*-------------------------------------------------------------------------------------------------------------*/
	// Load(byte[] baByteArray, int nOffset)
	public int Load(byte[] baByteArray, int nOffset) throws java.io.IOException, XDR.XDRException
	{
		final String strFuncName = "Load()";
		
		// The offset must point inside the array; a negative offset or one equal to the array
		// length is rejected before any read.
		if (nOffset >= baByteArray.length || nOffset < 0)
		{
			throw new XDR.XDRException("AnsAmigoDeleteProposals." + strFuncName + 
									" - Invalid value of offset");
		}
		
		java.nio.ByteBuffer byteBuffer;
		// A wrapped ByteBuffer reads big-endian by default, the same order DataInputStream uses,
		// so both Load overloads accept the same bytes.
		byteBuffer = java.nio.ByteBuffer.wrap(baByteArray);
		byteBuffer.position(nOffset);
		if (false == bSubMessageFlag)
		{
			// The first int must equal this class's id, otherwise the bytes belong to another
			// message type.
			int nXDRMessageID = byteBuffer.getInt();
			if (nMsgID != nXDRMessageID)
			{
				throw new XDR.XDRException("AnsAmigoDeleteProposals." + strFuncName + 
											" - Invalid message identifier");
			}
		}
		
		XDR.Translator.Serializer.LoadMessage(byteBuffer, header);
		// Clearing first makes a second Load replace the list instead of appending; if a read
		// fails later, the header is already overwritten and the list holds only the elements read
		// so far.
		opponentsList.clear();
		{
			// This count alone drives the loop, so a count of zero or less reads no elements.
			int nVectorSize = XDR.Translator.Serializer.LoadInt(byteBuffer);
			for (int nIndex = 0; nIndex < nVectorSize; nIndex++)
			{
				RelationResult element = new RelationResult();
				XDR.Translator.Serializer.LoadMessage(byteBuffer, element);
				opponentsList.addElement(element);
			}
		}
		returnMessage = XDR.Translator.Serializer.LoadString(byteBuffer, "");
		
		// Returns the bytes consumed, not the end position: starting at offset 16 and ending at
		// 116 gives 100, which a caller can add to the offset to reach what follows.
		return byteBuffer.position() - nOffset;
	}
	
	/*-------------------------------------------------------------------------------------------------------------*/
	// Load(java.io.InputStream is)
	public void Load(java.io.InputStream is) throws java.io.IOException, XDR.XDRException
	{
		final String strFuncName = "Load()";
		
		java.io.DataInputStream dis;
		// The caller's stream is wrapped but not closed, and is left positioned just after the
		// message string.
		dis = new java.io.DataInputStream(is);
		if (false == bSubMessageFlag)
		{
			int nXDRMessageID = dis.readInt();
			if (nMsgID != nXDRMessageID)
			{
				throw new XDR.XDRException("AnsAmigoDeleteProposals." + strFuncName + 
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
		// The count goes before the elements so a reader knows how many RelationResult entries to
		// read back.
		XDR.Translator.Serializer.SaveInt(dos, opponentsList.size());
		for (int nVectorIdx = 0; nVectorIdx < opponentsList.size(); nVectorIdx++)
		{
			Object element = opponentsList.elementAt(nVectorIdx);
			if (false == (element instanceof XDR.IMessage))
			{
				throw new XDR.XDRException("AnsAmigoDeleteProposals." + strFuncName + 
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
		
		// The buffer is sized to the upper bound so the whole message fits before its written size
		// is known.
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
				throw new XDR.XDRException("AnsAmigoDeleteProposals." + strFuncName + 
							" - Invalid element type. Element type must be XDR.IMessage.");
			}
			XDR.Translator.Serializer.SaveMessage(byteBuffer, (XDR.IMessage)element);
		}
		XDR.Translator.Serializer.SaveString(byteBuffer, returnMessage, "");
		
		// When fewer bytes were written than allocated, only the written prefix is copied out: 120
		// allocated and 100 written returns a 100-byte array, so the result length equals the
		// encoded size.
		if (byteBuffer.position() != baByteArray.length)
		{
			byte[] baOldByteArray = baByteArray;
			baByteArray = new byte[byteBuffer.position()];
			System.arraycopy(baOldByteArray, 0, baByteArray, 0, byteBuffer.position());
		}
		
		return baByteArray;
	}
}
