/*
 * Encodes and decodes a request that cancels friend or mutual-follow proposals sent to the members
 * listed in opponents. The byte order of fields is shared by GetLength, GetMaxLength, both Save
 * forms and both Load forms: an optional message ID, the header, serviceDomain, oauthProvider,
 * gameNo, memberNo, a 4-byte count, then the opponent strings. The sub-message flag decides
 * whether that leading ID is present. Save() writes into a buffer sized by GetMaxLength and
 * returns only the used part. Any change to the order must be made in all of these methods at
 * once, or the encoded and decoded fields drift apart.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * 아미고 친구요청 또는 맞팔로잉 요청 취소하기 요청 메세지
 */
public class ReqAmigoDeleteProposals implements IMessage
{
    /**
     * Identifies this message on the wire; loading throws XDRException if the first int read
     * differs, unless the sub-message flag suppresses the ID.
     */
    public static final int nMsgID = 68700298;

    /**
    * 서비스 도메인.
    */
    public String serviceDomain;
    /**
    * OAuth 인증 공급자명.
    */
    public String oauthProvider;
    /**
    * ixroRio Number. 한게임 게임별 사용자 고유 번호.
    */
    public String gameNo;
    /**
    * Naver ID 네이버 아미고 멤버 고유 번호
    */
    public String memberNo;
    /**
    * 아미고 친구 요청 / 맞팔로잉 요청 취소를 요청할 멤버 고유 번호 목록.
    */
    public java.util.Vector opponents;

    /**
     * Nested message serialized right after the ID; Load writes into the existing instance, so
     * replacing it with null would break sizing, saving and loading.
     */
    public ReqHeader header;

    public ReqAmigoDeleteProposals()
    {
        header = new ReqHeader();
        opponents = new java.util.Vector();
    }

    /**
     * Set true when this request is serialized inside another message; the ID int is then skipped
     * in length, save and load alike, and both ends must agree on it.
     */
    private boolean bSubMessageFlag = false;

    public int GetID()
    {
        return nMsgID;
    }

    public int GetLength() throws XDRException
    {
        int   nLen = 0;
        if( !bSubMessageFlag )
            nLen += Serializer.GetIntLength(nMsgID);

        nLen += Serializer.GetMessageLength(header);

        nLen += Serializer.GetStringLength(serviceDomain, "");
        nLen += Serializer.GetStringLength(oauthProvider, "");
        nLen += Serializer.GetStringLength(gameNo, "");
        nLen += Serializer.GetStringLength(memberNo, "");
        // Reserves room for the opponent count int; zero opponents still occupy these 4 bytes and
        // nothing more.
        nLen += 4;// 4 bytes for opponents.size()
        for( int i = 0; i < opponents.size(); i++ )
        {
            Object elem = opponents.elementAt(i);
            // The list is untyped, so each element is checked here; anything other than a String
            // throws XDRException instead of being sized.
            if( elem instanceof String )
                nLen += Serializer.GetStringLength((String)elem, "");
            else
                throw new XDRException("ReqAmigoDeleteProposals.GetLength() - Invalid element type. Element type must be String." );
        }

        return nLen;
    }

    /**
     * Used as the allocation size in Save(), so it must not fall below what the save code actually
     * emits.
     */
    public int GetMaxLength() throws XDRException
    {
        int   nLen = 0;
        if( !bSubMessageFlag )
            nLen += Serializer.GetIntLength(nMsgID);

        nLen += Serializer.GetMessageLength(header);

        nLen += Serializer.GetStringMaxLength(serviceDomain, "");
        nLen += Serializer.GetStringMaxLength(oauthProvider, "");
        nLen += Serializer.GetStringMaxLength(gameNo, "");
        nLen += Serializer.GetStringMaxLength(memberNo, "");
        nLen += 4;// 4 bytes for opponents.size()
        for( int i = 0; i < opponents.size(); i++ )
        {
            Object elem = opponents.elementAt(i);
            if( elem instanceof String )
                nLen += Serializer.GetStringMaxLength((String)elem, "");
            else
                throw new XDRException("ReqAmigoDeleteProposals.GetLength() - Invalid element type. Element type must be String." );
        }

        return nLen;
    }

    public String GetName()
    {
        return "ReqAmigoDeleteProposals";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public void SetSubMessageFlag( boolean bFlag )
    {
        this.bSubMessageFlag = bFlag;
    }

    public int Load( byte[] bBuff, int iPos ) throws java.io.IOException, XDRException
    {
        // Guards the start offset; a negative offset or one at or past the array end throws before
        // any read.
        if( iPos >= bBuff.length || iPos < 0 )
            throw new XDRException("ReqAmigoDeleteProposals.Load() - Invalid value of offset" );

        ByteBuffer dis = ByteBuffer.wrap(bBuff);
        dis.position(iPos);

        if( false == bSubMessageFlag )
        {
            if( nMsgID != dis.getInt() )
            {
                throw new XDRException("ReqAmigoDeleteProposals.Load() - Invalid message identifier" );
            }
        }


        Serializer.LoadMessage(dis, header);

        serviceDomain = Serializer.LoadString(dis, "");
        oauthProvider = Serializer.LoadString(dis, "");
        gameNo = Serializer.LoadString(dis, "");
        memberNo = Serializer.LoadString(dis, "");
        // Emptied before reading so that opponents from a previous load on the same object are not
        // mixed in.
        opponents.clear();

        // The element count is taken from the data itself and drives how many strings the loop
        // reads next.
        int nCount = Serializer.LoadInt(dis);
        for( int i = 0; i < nCount; i++ )
        {
            String strElem = new String(Serializer.LoadString(dis, ""));
            opponents.addElement(strElem);
        }

        // Bytes consumed from iPos. For example, starting at 0 and ending at position 58 returns
        // 58, so a caller can continue parsing after this message.
        return dis.position() - iPos;
    }

    /**
     * Stream form of the loader: same order and ID check, but it gives back no byte count.
     */
    public void Load( InputStream os ) throws java.io.IOException, XDRException
    {
        DataInputStream dis = new DataInputStream(os);

        if( false == bSubMessageFlag )
        {
            if( nMsgID != dis.readInt() )
            {
                throw new XDRException("ReqAmigoDeleteProposals.Load() - Invalid message identifier" );
            }
        }


        Serializer.LoadMessage(dis, header);

        serviceDomain = Serializer.LoadString(dis, "");
        oauthProvider = Serializer.LoadString(dis, "");
        gameNo = Serializer.LoadString(dis, "");
        memberNo = Serializer.LoadString(dis, "");
        opponents.clear();

        int nCount = Serializer.LoadInt(dis);
        for( int i = 0; i < nCount; i++ )
        {
            String strElem = new String(Serializer.LoadString(dis, ""));
            opponents.addElement(strElem);
        }

    }

    /**
     * A bad element throws after earlier fields have already been written to the stream, so the
     * output is then incomplete.
     */
    public void Save( OutputStream os ) throws java.io.IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream(os);

        if( false == bSubMessageFlag )
            dos.writeInt(nMsgID);


        Serializer.SaveMessage(dos, header);

        Serializer.SaveString(dos, serviceDomain, "");
        Serializer.SaveString(dos, oauthProvider, "");
        Serializer.SaveString(dos, gameNo, "");
        Serializer.SaveString(dos, memberNo, "");
        Serializer.SaveInt(dos, opponents.size());
        for( int i = 0; i < opponents.size(); i++ )
        {
            Object elem = opponents.elementAt(i);
            if( elem instanceof String )
                Serializer.SaveString(dos, (String)elem, "");
        else
        throw new XDRException("ReqAmigoDeleteProposals.GetLength() - Invalid element type. Element type must be String." );
    }        }

    public byte[] Save() throws java.io.IOException, XDRException
    {
        byte[] bBuff = new byte[GetMaxLength()];
        ByteBuffer dos = ByteBuffer.wrap(bBuff);

        // ByteBuffer.wrap is big-endian by default, like DataOutputStream, so both save forms
        // produce the same ID bytes.
        if( false == bSubMessageFlag )
            dos.putInt(nMsgID);


        Serializer.SaveMessage(dos, header);

        Serializer.SaveString(dos, serviceDomain, "");
        Serializer.SaveString(dos, oauthProvider, "");
        Serializer.SaveString(dos, gameNo, "");
        Serializer.SaveString(dos, memberNo, "");
        Serializer.SaveInt(dos, opponents.size());
        for( int i = 0; i < opponents.size(); i++ )
        {
            Object elem = opponents.elementAt(i);
            if( elem instanceof String )
                Serializer.SaveString(dos, (String)elem, "");
        else
        throw new XDRException("ReqAmigoDeleteProposals.GetLength() - Invalid element type. Element type must be String." );
    }        byte[] ret;

        // Returns a trimmed copy when fewer bytes were written than reserved. For example, a
        // 200-byte bound with position 150 gives a 150-byte array; otherwise the full buffer is
        // returned.
        if( dos.position() != bBuff.length )
        {
            ret = new byte[dos.position()];
            System.arraycopy(bBuff, 0, ret, 0, dos.position());
        }
        else
            ret = bBuff;

        return ret;
    }
}
