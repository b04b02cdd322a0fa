/*
 * Holds one over's run, four, six and wicket values as Strings, each starting as "" so an unset
 * value reads empty rather than null.
 */
package com.brilavik.entity;

public class Cricket_Detail_OverRuns {
	
	private String Run="";
	private String Four="";
	private String Six="";
	private String Wicket="";
	
	
	public String getRun() {
		return Run;
	}
	public void setRun(String run) {
		Run = run;
	}
	public String getFour() {
		return Four;
	}
	public void setFour(String four) {
		Four = four;
	}
	public String getSix() {
		return Six;
	}
	public void setSix(String six) {
		Six = six;
	}
	public String getWicket() {
		return Wicket;
	}
	public void setWicket(String wicket) {
		Wicket = wicket;
	}
	
	

}
