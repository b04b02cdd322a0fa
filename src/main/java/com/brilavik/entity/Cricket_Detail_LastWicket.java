/*
 * Holds one batsman's line as ten String fields, all starting as an empty string so getters return
 * "" rather than null until set. Numbers such as runs, balls faced, fours and sixes stay text, and
 * setters store whatever they are given, null included.
 */
package com.brilavik.entity;

public class Cricket_Detail_LastWicket 
{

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
		// The parameter is number and the field is Number; Java names are case-sensitive, so this
		// plain assignment writes the field, as in the other capitalized setters.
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
