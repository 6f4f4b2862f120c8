/*
 * Models a multi-way selection: undVerify wraps each subject in a result cache and passes the
 * caches to every when branch for verification. undEvaluate clears the caches, then tries the
 * branches in order and returns the sentences of the first one that leaves retValue true. If none
 * does, it sets retValue false and returns the other group, which stays null unless setOther was
 * called.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

import java.util.ArrayList;
import java.util.List;

public class YEEvaluate extends YESentence {
	List<YExpNode> subjects;
	List<YEvaluateChild> whens;
	YEPluralSentence plOther;
	List<YExpNode_resultCache> subjectCaches;

	public YEEvaluate(int kind){
		super(kind);
		subjects = new ArrayList<YExpNode>();
		whens = new ArrayList<YEvaluateChild>();
		plOther = null;
	}

	public void addSelectionSubject(YExpNode subject){
		subjects.add(subject);
	}

	public void addWhen(YEvaluateChild when){
		whens.add(when);
	}

	public void setOther(YEPluralSentence plOther){
		this.plOther = plOther;
	}

	public YExpVerifyingResult undVerify(YVariableTable vt){
		subjectCaches = new ArrayList<YExpNode_resultCache>();
		for(YExpNode subject : subjects){
			YExpNode_resultCache cache = new YExpNode_resultCache(subject);
			YExpVerifyingResult vResult = cache.verifyRightValue(vt);
			if(vResult.result == false) return vResult;
			subjectCaches.add(cache);
		}
		for(YEvaluateChild when : whens){
			YExpVerifyingResult vResult = when.undVerify(vt, subjectCaches);
			if(vResult.result == false) return vResult;
		}
		return YExpVerifyingResult.SUCCESS;
	}

	public YEPluralSentence undEvaluate(YExpValue retValue){
		// Clearing lets each subject be evaluated once per run and shared by all the when tests.
		for(YExpNode_resultCache subjectCache : subjectCaches)
			subjectCache.clearValueCache();
		for(YEvaluateChild when : whens){
			when.undEvaluate(retValue);
			if(retValue.booleanValue() == true)
				return when.plSentence;
		}
		//other
		retValue.setValue(false);
		return plOther;		
	}
}
