package com.ixrorio.hsp;

/**
 * A member's score on a ranking board: the score, its grade (rank, 1 is best), the change of grade
 * since the previous period, the member and the extra data reported with the score.
 */
public class HSPScore {

	private final double mScore;
	private final int mGrade;
	private final int mChangeGrade;
	private final long mMemberNo;
	private final String mExtraData;

	public HSPScore(double score, int grade, int changeGrade, long memberNo, String extraData) {
		mScore = score;
		mGrade = grade;
		mChangeGrade = changeGrade;
		mMemberNo = memberNo;
		mExtraData = extraData;
	}

	public double getScore() {
		return mScore;
	}

	public int getGrade() {
		return mGrade;
	}

	public int getChangeGrade() {
		return mChangeGrade;
	}

	public long getMemberNo() {
		return mMemberNo;
	}

	public String getExtraData() {
		return mExtraData;
	}

	@Override
	public String toString() {
		return "HSPScore [Score=" + mScore + ", Grade=" + mGrade + ", ChangeGrade=" + mChangeGrade + ", MemberNo="
				+ mMemberNo + ", ExtraData=" + mExtraData + "]";
	}
}
