/*
 * Holds one cricket match's fixture data as plain text: every field is a String and every method
 * is a getter or a setter that reads or assigns one field with no parsing, checking or conversion.
 * The fields cover match, series, venue and team ids and names, toss and result details, start and
 * end times and dates in three time forms, and four numbered innings slots that each pair a team
 * with a score. No constructor is declared, so a new instance starts with every field null until
 * its setter runs, and the setters can be called in any order.
 */
package com.brilavik.entity;

/**
 * Does not implement Serializable, so writing an instance with ObjectOutputStream throws
 * NotSerializableException.
 */
public class Cricket_FixtureEntity {


	/**
	 * These three flags are Strings, not booleans, so whatever text the source supplies is stored
	 * unchanged and any truth test must compare text at the caller.
	 */
	private String live;
	private String recent;
	private String upcoming;
	/**
	 * The offset is text too; nothing here applies it to the gmt, ist or local time fields, which
	 * are each set separately.
	 */
	private String gmt_offset;
	/**
	 * Ids are held as Strings, so comparing two fixtures by id needs equals rather than ==, and
	 * leading zeros or spacing survive as given.
	 */
	private String tour_Id;
	private String series_Id;
	private String match_Id;
	private String winningteam_Id;
	private String venue_Id;
	private String teama_Id;
	private String teamb_Id;
	private String seriesname;
	private String series_short_display_name;
	/**
	 * Priority is a String, so sorting fixtures by it orders them lexically unless the caller
	 * parses it: "10" sorts before "9".
	 */
	private String priority;
	private String stage;
	private String group;
	private String teama;
	private String teama_short;
	private String teamb;
	private String teamb_short;
	private String toss_won_by;
	private String toss_elected_to;
	private String matchnumber;
	private String winningmargin;
	private String venue;
	private String livecoverage;
	private String matchstatus;
	private String matchresult;
	/**
	 * Score fields store display text as received; no total is computed from the innings slots
	 * below.
	 */
	private String current_score;
	private String current_batting_team;
	private String tourname;
	private String teamscores;
	/**
	 * Innings are fixed at four slots, numbered 1 to 4, each a score paired with the team that set
	 * it; a record with more innings has no place for the rest, and unused slots stay null.
	 */
	private String inn_score_1;
	private String inn_team_1;
	private String inn_score_2;
	private String inn_team_2;
	private String inn_score_3;
	private String inn_team_3;
	private String inn_score_4;
	private String inn_team_4;
	/**
	 * Accessors are grouped loosely and not in field order; each pair reads and writes exactly the
	 * field it names.
	 */
	public String getWinningmargin() {
		return winningmargin;
	}
	public void setWinningmargin(String winningmargin) {
		this.winningmargin = winningmargin;
	}
	public String getVenue() {
		return venue;
	}
	public void setVenue(String venue) {
		this.venue = venue;
	}
	public String getUpcoming() {
		return upcoming;
	}
	public void setUpcoming(String upcoming) {
		this.upcoming = upcoming;
	}
	public String getTourname() {
		return tourname;
	}
	public void setTourname(String tourname) {
		this.tourname = tourname;
	}
	public String getToss_won_by() {
		return toss_won_by;
	}
	public void setToss_won_by(String toss_won_by) {
		this.toss_won_by = toss_won_by;
	}
	public String getToss_elected_to() {
		return toss_elected_to;
	}
	public void setToss_elected_to(String toss_elected_to) {
		this.toss_elected_to = toss_elected_to;
	}
	public String getTeamb_short() {
		return teamb_short;
	}
	public void setTeamb_short(String teamb_short) {
		this.teamb_short = teamb_short;
	}
	public String getTeamb() {
		return teamb;
	}
	public void setTeamb(String teamb) {
		this.teamb = teamb;
	}
	public String getTeama_short() {
		return teama_short;
	}
	public void setTeama_short(String teama_short) {
		this.teama_short = teama_short;
	}
	public String getTeama() {
		return teama;
	}
	public void setTeama(String teama) {
		this.teama = teama;
	}
	public String getStage() {
		return stage;
	}
	public void setStage(String stage) {
		this.stage = stage;
	}
	public String getSeriesname() {
		return seriesname;
	}
	public void setSeriesname(String seriesname) {
		this.seriesname = seriesname;
	}
	
	/**
	 * The accessors for series_type, series_start_date and series_end_date come before their
	 * fields; Java allows a field to be used anywhere in its class, so moving the declarations
	 * changes nothing.
	 */
	public String getSeries_type() {
		return series_type;
	}
	public void setSeries_type(String series_type) {
		this.series_type = series_type;
	}
	
	public String getSeries_start_date() {
		return series_start_date;
	}
	public void setSeries_start_date(String series_start_date) {
		this.series_start_date = series_start_date;
	}
	
	public String getSeries_short_display_name() {
		return series_short_display_name;
	}
	public void setSeries_short_display_name(String series_short_display_name) {
		this.series_short_display_name = series_short_display_name;
	}
	
	public String getSeries_end_date() {
		return series_end_date;
	}
	public void setSeries_end_date(String series_end_date) {
		this.series_end_date = series_end_date;
	}
	private String series_type;
	private String series_start_date;
	private String series_end_date;
	
	
	public String getRecent() {
		return recent;
	}
	public void setRecent(String recent) {
		this.recent = recent;
	}

	public String getMatchtype() {
		return matchtype;
	}
	public void setMatchtype(String matchtype) {
		this.matchtype = matchtype;
	}
	public String getEnd_matchtime_local() {
		return end_matchtime_local;
	}
	public void setEnd_matchtime_local(String end_matchtime_local) {
		this.end_matchtime_local = end_matchtime_local;
	}
	public String getMatchtime_local() {
		return matchtime_local;
	}
	public void setMatchtime_local(String matchtime_local) {
		this.matchtime_local = matchtime_local;
	}
	public String getEnd_matchtime_ist() {
		return end_matchtime_ist;
	}
	public void setEnd_matchtime_ist(String end_matchtime_ist) {
		this.end_matchtime_ist = end_matchtime_ist;
	}
	public String getMatchtime_ist() {
		return matchtime_ist;
	}
	public void setMatchtime_ist(String matchtime_ist) {
		this.matchtime_ist = matchtime_ist;
	}
	public String getEnd_matchtime_gmt() {
		return end_matchtime_gmt;
	}
	public void setEnd_matchtime_gmt(String end_matchtime_gmt) {
		this.end_matchtime_gmt = end_matchtime_gmt;
	}
	public String getMatchtime_gmt() {
		return matchtime_gmt;
	}
	public void setMatchtime_gmt(String matchtime_gmt) {
		this.matchtime_gmt = matchtime_gmt;
	}
	public String getMatchstatus() {
		return matchstatus;
	}
	public void setMatchstatus(String matchstatus) {
		this.matchstatus = matchstatus;
	}
	public String getMatchresult() {
		return matchresult;
	}
	public void setMatchresult(String matchresult) {
		this.matchresult = matchresult;
	}
	public String getMatchnumber() {
		return matchnumber;
	}
	public void setMatchnumber(String matchnumber) {
		this.matchnumber = matchnumber;
	}
	public String getMatchfile() {
		return matchfile;
	}
	public void setMatchfile(String matchfile) {
		this.matchfile = matchfile;
	}
	/**
	 * Start and end times are each kept in three forms, local, ist and gmt, with no link between
	 * them: setting one leaves the other two as they were.
	 */
	private String end_matchtime_local;
	private String matchtime_local;
	private String end_matchtime_ist;
	private String matchtime_ist;
	
	private String end_matchtime_gmt;
	private String matchtime_gmt;
	private String matchtype;
	
	/**
	 * Dates are split from times, so a full start moment needs both matchdate_* and matchtime_* of
	 * the same form; the end pairs follow the same pattern.
	 */
	private String end_matchdate_local;
	private String matchdate_local;
	private String end_matchdate_ist;
	private String matchdate_ist;
	private String end_matchdate_gmt;
	private String matchdate_gmt;
	/**
	 * matchfile is stored as text only; nothing in this class opens, reads or checks it.
	 */
	private String matchfile;
	public String getEnd_matchdate_local() {
		return end_matchdate_local;
	}
	public void setEnd_matchdate_local(String end_matchdate_local) {
		this.end_matchdate_local = end_matchdate_local;
	}
	public String getMatchdate_local() {
		return matchdate_local;
	}
	public void setMatchdate_local(String matchdate_local) {
		this.matchdate_local = matchdate_local;
	}
	public String getEnd_matchdate_ist() {
		return end_matchdate_ist;
	}
	public void setEnd_matchdate_ist(String end_matchdate_ist) {
		this.end_matchdate_ist = end_matchdate_ist;
	}
	public String getMatchdate_ist() {
		return matchdate_ist;
	}
	public void setMatchdate_ist(String matchdate_ist) {
		this.matchdate_ist = matchdate_ist;
	}
	public String getEnd_matchdate_gmt() {
		return end_matchdate_gmt;
	}
	public void setEnd_matchdate_gmt(String end_matchdate_gmt) {
		this.end_matchdate_gmt = end_matchdate_gmt;
	}
	public String getMatchdate_gmt() {
		return matchdate_gmt;
	}
	public void setMatchdate_gmt(String matchdate_gmt) {
		this.matchdate_gmt = matchdate_gmt;
	}
	public String getLivecoverage() {
		return livecoverage;
	}
	public void setLivecoverage(String livecoverage) {
		this.livecoverage = livecoverage;
	}
	/**
	 * league and daynight are declared next to their accessors rather than with the other fields;
	 * they are plain Strings like the rest.
	 */
	private String league;
	public String getLive() {
		return live;
	}
	public void setLive(String live) {
		this.live = live;
	}
	public String getLeague() {
		return league;
	}
	public void setLeague(String league) {
		this.league = league;
	}
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public String getGmt_offset() {
		return gmt_offset;
	}
	public void setGmt_offset(String gmt_offset) {
		this.gmt_offset = gmt_offset;
	}
	public String getDaynight() {
		return daynight;
	}
	public void setDaynight(String daynight) {
		this.daynight = daynight;
	}
	private String daynight;
	public String getVenue_Id() {
		return venue_Id;
	}
	public void setVenue_Id(String venue_Id) {
		this.venue_Id = venue_Id;
	}
	public String getWinningteam_Id() {
		return winningteam_Id;
	}
	public void setWinningteam_Id(String winningteam_Id) {
		this.winningteam_Id = winningteam_Id;
	}
	public String getTour_Id() {
		return tour_Id;
	}
	public void setTour_Id(String tour_Id) {
		this.tour_Id = tour_Id;
	}
	public String getTeama_Id() {
		return teama_Id;
	}
	public void setTeama_Id(String teama_Id) {
		this.teama_Id = teama_Id;
	}
	public String getTeamb_Id() {
		return teamb_Id;
	}
	public void setTeamb_Id(String teamb_Id) {
		this.teamb_Id = teamb_Id;
	}
	public String getSeries_Id() {
		return series_Id;
	}
	public void setSeries_Id(String series_Id) {
		this.series_Id = series_Id;
	}
	public String getMatch_Id() {
		return match_Id;
	}
	public void setMatch_Id(String match_Id) {
		this.match_Id = match_Id;
	}
	
	public String getPriority() {
		return priority;
	}
	public void setPriority(String priority) {
		this.priority = priority;
	}
	public String getCurrent_score() {
		return current_score;
	}
	public void setCurrent_score(String current_score) {
		this.current_score = current_score;
	}
	public String getCurrent_batting_team() {
		return current_batting_team;
	}
	public void setCurrent_batting_team(String current_batting_team) {
		this.current_batting_team = current_batting_team;
	}
	public String getTeamscores() {
		return teamscores;
	}
	public void setTeamscores(String teamscores) {
		this.teamscores = teamscores;
	}
	/**
	 * The innings accessors come in team-then-score order for each slot, and each touches only its
	 * own field, so a slot's team and score can be set out of step.
	 */
	public String getInn_team_1() {
		return inn_team_1;
	}
	public void setInn_team_1(String inn_team_1) {
		this.inn_team_1 = inn_team_1;
	}
	public String getInn_score_1() {
		return inn_score_1;
	}
	public void setInn_score_1(String inn_score_1) {
		this.inn_score_1 = inn_score_1;
	}
	public String getInn_team_2() {
		return inn_team_2;
	}
	public void setInn_team_2(String inn_team_2) {
		this.inn_team_2 = inn_team_2;
	}
	public String getInn_score_2() {
		return inn_score_2;
	}
	public void setInn_score_2(String inn_score_2) {
		this.inn_score_2 = inn_score_2;
	}
	public String getInn_team_3() {
		return inn_team_3;
	}
	public void setInn_team_3(String inn_team_3) {
		this.inn_team_3 = inn_team_3;
	}
	public String getInn_score_3() {
		return inn_score_3;
	}
	public void setInn_score_3(String inn_score_3) {
		this.inn_score_3 = inn_score_3;
	}
	public String getInn_team_4() {
		return inn_team_4;
	}
	public void setInn_team_4(String inn_team_4) {
		this.inn_team_4 = inn_team_4;
	}
	public String getInn_score_4() {
		return inn_score_4;
	}
	/**
	 * The class has no equals, hashCode or toString, so two fixtures with the same values are
	 * distinct objects and print in the default Object form.
	 */
	public void setInn_score_4(String inn_score_4) {
		this.inn_score_4 = inn_score_4;
	}
		
}
