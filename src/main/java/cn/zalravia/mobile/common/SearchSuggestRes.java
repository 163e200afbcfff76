/*
 * Holds the keyword suggestions for a search box: a Result wrapping the list of suggested words.
 * Callers reach them through getResult().getSuggestWords(), and both levels stay null until set.
 */
package cn.zalravia.mobile.common;

import java.util.ArrayList;

/**
 * 
 *
 * 搜索联想词 - 响应实体
 * 
 */
public class SearchSuggestRes extends HttpBaseResponse {
	//联想结果
	private Result result;

	public Result getResult() {
		return result;
	}
	public void setResult(Result result) {
		this.result = result;
	}
	
	/**
	 * 联想结果
	 */
	public static class Result {
		//联想词列表
		private ArrayList<String> suggestWords;
		
		public ArrayList<String> getSuggestWords() {
			return suggestWords;
		}
		public void setSuggestWords(ArrayList<String> suggestWords) {
			this.suggestWords = suggestWords;
		}
	}
	
}
