/*
 * Holds one cricket player row that can carry batting values, bowling figures and two further text
 * fields, all as Strings starting at "". Nothing links the groups or checks that only one is
 * filled, so fields of an unused group simply stay empty. The batting fields match those of
 * Cricket_Detail_LastWicket in name and default, but the two classes share no type, so values move
 * between them only by copying each field.
 */
package com.brilavik.entity;

public class Cricket_Detail_Player_Information 
{
	//for batsman and Wicket
	private String name="";
	private String Number="";
	private String Howout="";
	private String Runs="";
	private String BallsFaced="";
	private String four="";
	private String six="";
	private String Wicketno="";
	private String Striker="";
	private String Dismissal="";
	
	/**
	 * Bowling figures; Wicket here is separate from Wicketno above, and setting one leaves the
	 * other as it was.
	 */
	private String Over="";
	private String Maiden="";
	private String Wicket="";
	private String noball="";
	private String wide="";
	
	/**
	 * Bowlers and Bowling are two distinct fields with no link to each other or to the figures
	 * above.
	 */
	private String Bowlers="";
	private String Bowling="";
	
	public String getOver() {
		return Over;
	}
	/**
	 * Field Over differs from parameter over only in case, so the bare assignment writes the
	 * field.
	 */
	public void setOver(String over) {
		Over = over;
	}
	public String getMaiden() {
		return Maiden;
	}
	public void setMaiden(String maiden) {
		Maiden = maiden;
	}
	public String getWicket() {
		return Wicket;
	}
	public void setWicket(String wicket) {
		Wicket = wicket;
	}
	public String getNoball() {
		return noball;
	}
	public void setNoball(String noball) {
		this.noball = noball;
	}
	public String getWide() {
		return wide;
	}
	public void setWide(String wide) {
		this.wide = wide;
	}
	public String getBowlers() {
		return Bowlers;
	}
	public void setBowlers(String bowlers) {
		Bowlers = bowlers;
	}
	public String getBowling() {
		return Bowling;
	}
	public void setBowling(String bowling) {
		Bowling = bowling;
	}
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNumber() {
		return Number;
	}
	public void setNumber(String number) {
		Number = number;
	}
	public String getHowout() {
		return Howout;
	}
	public void setHowout(String howout) {
		Howout = howout;
	}
	public String getRuns() {
		return Runs;
	}
	public void setRuns(String runs) {
		Runs = runs;
	}
	public String getBallsFaced() {
		return BallsFaced;
	}
	public void setBallsFaced(String ballsFaced) {
		BallsFaced = ballsFaced;
	}
	public String getFour() {
		return four;
	}
	public void setFour(String four) {
		this.four = four;
	}
	public String getSix() {
		return six;
	}
	public void setSix(String six) {
		this.six = six;
	}
	public String getWicketno() {
		return Wicketno;
	}
	public void setWicketno(String wicketno) {
		Wicketno = wicketno;
	}
	public String getStriker() {
		return Striker;
	}
	public void setStriker(String striker) {
		Striker = striker;
	}
	public String getDismissal() {
		return Dismissal;
	}
	public void setDismissal(String dismissal) {
		Dismissal = dismissal;
	}
	
	

}
