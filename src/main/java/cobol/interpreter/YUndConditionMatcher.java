/*
 * Tests whether the variable owning a condition-name declaration matches any of a list of single
 * values or ranges. The add methods collect matchers, then subVerify() builds one evaluation tree:
 * the owner variable is wrapped in a subscript adapter and a result cache, each single value
 * becomes an equality test, each range two less-or-equal tests joined by AND, and all tests are
 * joined by OR. subEvaluate() clears the cache and evaluates that tree, so the variable is fetched
 * afresh per evaluation but shared by every test.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件名宣言の値マッチャーの式ツリー.
 * 
 * 対応変数が各マッチャー（単一値または範囲）のいずれかに
 * 一致するかを評価する
 * 
 */
public class YUndConditionMatcher extends YUnd{
	private YEDeclareCondition dec;
	
	private List<MtHolder> holders; //マッチャーリスト
	private YExpNode varNode; //対応変数ノード
	private YExpNode_subscriptAdapter adapterNode; // 対応変数ノード（添字適応済み）
	private YExpNode_resultCache cacheNode; //対応変数ノード（キャッシュ機能付き）
	private YExpNode evNode; // 評価用式ツリーのトップノード
	private YExpValue vtemp; // テンポラリ

	/**
	 * コンストラクタ.
	 */
	public YUndConditionMatcher(Token token,YEDeclareCondition dec){
		super(token);
		this.dec=dec;
		this.holders=new ArrayList<MtHolder>();
	}
	
	/**
	 * 条件式マッチャーの追加（単式）.
	 */
	public void addSingleMatcher(YExpNode exp){
		holders.add(new MtHolder(exp));
	}
	
	/**
	 * 条件式マッチャーの追加（範囲）.
	 */
	public void addRangeMatcher(YExpNode lhs,YExpNode rhs,String opImage){
		holders.add(new MtHolder(lhs,rhs,opImage));
	}
	
	/**
	 * 添え字適応済みノードの取得.
	 */
	public YExpNode_subscriptAdapter getSubscriptAdapterNode(){
		// Set only by subVerify(), so it is null before verification.
		assert(bVerified);
		return adapterNode;
	}
	
	/**
	 * 先頭ノードを取得する.
	 */
	public YExpNode getFirstExpression(){
		if(holders.isEmpty()){
			assert(false);
			return null;
		}
		// For a range this is its lower bound.
		return holders.get(0).lhs;
	}
	
	@Override
	public YExpVerifyingResult subVerify(YVariableTable vt){
		//対応する変数ノードの構築
		YExpDidBridge didBridge=YExpDidBridgeFactory.create(dec.getOwner());
		assert(didBridge!=null);
		varNode=new YExpNode_identifier(didBridge);
		adapterNode=new YExpNode_subscriptAdapter(varNode,didBridge.getArrayDimension()); //添字適応
		cacheNode=new YExpNode_resultCache(adapterNode);
		
		YExpVerifyingResult vr;
		YExpNode evOne;
		for(MtHolder h:holders){
			//左項のverify
			vr=h.lhs.verifyConstant(vt);
			// The first matcher that fails to verify as a constant ends verification with its own
			// result.
			if(!vr.result)return vr;
			
			if(h.rhs==null){
				//単式評価式
				evOne=new YExpNode_opEQ(cacheNode,h.lhs,false);
			}else{
				//範囲評価式
				vr=h.rhs.verifyConstant(vt);
				if(!vr.result)return vr;
				// For example 3 THRU 5 becomes 3 <= var AND var <= 5, both bounds inclusive.
				evOne=new YExpNode_opAnd(
						new YExpNode_opLE(h.lhs,cacheNode,false)
					  ,new YExpNode_opLE(cacheNode,h.rhs,false)
				);
			}
			
			//評価式を OR 連結する
			if(evNode==null){
				evNode=evOne;
			}else{
				// Joining left to right, matchers 1 and 3 THRU 5 give (var = 1) OR (3 <= var AND
				// var <= 5).
				evNode=new YExpNode_opOr(evNode,evOne);
			}
		}
		vtemp=new YExpValue();
		
		//右値検査
		if(evNode==null){
			assert(false);
			return vrFail;
		}
		vr=evNode.verifyRightValue(vt);
		// A right-value failure is reported with this node's own token rather than the inner
		// result.
		if(!vr.result)return vrFail;
		return vrSuccess;
	}
	
	@Override
	protected void subEvaluate(YExpValue result){
		// Clearing first makes the cache fetch the variable again, since its value may have
		// changed since the last evaluation.
		cacheNode.clearValueCache();
		evNode.getValue(result);
	}
	
	@Override
	public String toSource(){
		StringBuilder buf=new StringBuilder();
		boolean bFirst=true;
		for(MtHolder h:holders){
			if(bFirst){
				bFirst=false;
			}else{
				buf.append(" ");
			}
			buf.append(h.toSource());
		}
		return buf.toString();
	}
	
	/**
	 * マッチャーのホルダー.
	 */
	private static class MtHolder implements YCodeReflection{
		YExpNode lhs; // 左項
		YExpNode rhs; // 右項
		String operatorImage; // 範囲演算子の表記（範囲式の場合のみnon-null）
		
		/**
		 * コンストラクタ.
		 *   （単項式の場合）
		 */
		MtHolder(YExpNode lhs){
			this.lhs=lhs;
			this.rhs=null;
			this.operatorImage=null;
		}
		
		/**
		 * コンストラクタ.
		 *   （範囲式の場合）
		 */
		MtHolder(YExpNode lhs,YExpNode rhs,String operatorImage){
			this.lhs=lhs;
			this.rhs=rhs;
			// A null operator image is shown as THRU.
			this.operatorImage=operatorImage==null? "THRU":operatorImage;
		}
		
		/**
		 * YCodeReflectionの実装.
		 */
		@Override
		public String toSource(){
			if(rhs==null)return lhs.toSource();
			return lhs.toSource()+" "+operatorImage+" "+rhs.toSource();
		}
	}
}
