package com.brilavik.entity;

/**
 * The budget feed's "expert_speak" block: its heading, the URL of its "more" page and its posts,
 * in the same shape as a category block. Mapped by Gson as part of BudgetResponseModel.
 */
public class ExpertSpeak extends BudgetCategory {
}
