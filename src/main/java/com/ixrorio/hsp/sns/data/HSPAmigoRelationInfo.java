/*
 * Holds one relation record between a member and an opponent member, with its registration date,
 * relation code, social point, extra data and group id. Fields are filled through setters and read
 * back through getters. The relation code is stored as an HSPAmigo enum constant but is set from a
 * short string code.
 */
package com.ixrorio.hsp.sns.data;

import com.ixrorio.hsp.sns.HSPAmigo;

public class HSPAmigoRelationInfo {

	long memberNo;
	long opponentMemberNo;
	String regDate;
	HSPAmigo.HSPAmigoRelationCode relationCode;
	long socialPoint;
	String extraData;
	String groupId;

	public String getExtraData() {
		return extraData;
	}

	public String getGroupId() {
		return groupId;
	}

	public long getMemberNo() {
		return memberNo;
	}

	public long getOpponentMemberNo() {
		return opponentMemberNo;
	}

	public String getRegDate() {
		return regDate;
	}
	
	public HSPAmigo.HSPAmigoRelationCode getRelationCode() {
		return relationCode;
	}

	public long getSocialPoint() {
		return socialPoint;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setMemberNo(long memberNo) {
		this.memberNo = memberNo;
	}

	public void setOpponentMemberNo(long opponentMemberNo) {
		this.opponentMemberNo = opponentMemberNo;
	}
	
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
	
	/**
	 * Maps the string code to a relation constant: "=" gives MATE, "]" MATE_PROPOSED, "X"
	 * MATE_PROPOSAL_BLOCK, "^" MATE_BLOCK and "NO_MATE" NONE. Any other string leaves relationCode
	 * as it was, which is null if it was never set. A null argument throws NullPointerException.
	 */
	public void setRelationCode(String relationCodeStr) {
		if ( relationCodeStr.equals("=") ) relationCode = HSPAmigo.HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE;
		else if ( relationCodeStr.equals("]") ) relationCode = HSPAmigo.HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE_PROPOSED;
		else if ( relationCodeStr.equals("X") ) relationCode = HSPAmigo.HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE_PROPOSAL_BLOCK;
		else if ( relationCodeStr.equals("^") ) relationCode = HSPAmigo.HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE_BLOCK;
		else if ( relationCodeStr.equals("NO_MATE") ) relationCode = HSPAmigo.HSPAmigoRelationCode.HSP_AMIGO_RELATION_NONE;
	}

	public void setSocialPoint(long socialPoint) {
		this.socialPoint = socialPoint;
	}
}
