/*
 * Pairs a member and an opponent member with the HSPAmigo result type of a relation operation
 * between them. The result stays null until setResult is called.
 */
package com.ixrorio.hsp.sns.data;

import com.ixrorio.hsp.sns.HSPAmigo;

public class HSPAmigoRelationResult {

	long memberNo;
	long opponentMemberNo;
	HSPAmigo.HSPAmigoRelationResultType result;
	
	public long getMemberNo(){
		return memberNo;
	}
	
	public long getOpponentMemberNo(){
		return opponentMemberNo;
	}
	
	public HSPAmigo.HSPAmigoRelationResultType getResult(){
		return result;
	}
	
	public void setMemberNo(long memberNo){
		this.memberNo = memberNo;
	}
	
	public void setOpponentMemberNo(long opponentMemberNo){
		this.opponentMemberNo = opponentMemberNo;
	}
	
	public void setResult( HSPAmigo.HSPAmigoRelationResultType result ){
		this.result = result;
	}
}
