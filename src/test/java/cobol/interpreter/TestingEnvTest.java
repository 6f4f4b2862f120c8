/*
 * Builds a record by code with YExpTestingEnv and attaches a range condition and an index name. It
 * then verifies and evaluates expression nodes against the variable table and memory. The test
 * declares everything and calls prepareEval, then verifies, then evaluates.
 */
package cobol.interpreter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** Issue: YExpTestingEnv declares items by code and evaluates expression nodes on them. */
class TestingEnvTest {

	static YExpNode id(String name) {
		return new YExpNode_identifier(YExpTestingEnv.createIdToken(name));
	}

	@Test
	void declaresLaysOutAndEvaluates() {
		YExpTestingEnv env = new YExpTestingEnv();
		YEDeclareRecord rec = env.declareRecord(1, "rec");
		YEDeclareItem num = env.declareItem(5, "num", "9(3)");
		YEDeclareItem edit = env.declareItem(5, "shown", "zz9.99");
		YExpTestingEnv.addRecordChild(rec, num);
		YExpTestingEnv.addRecordChild(rec, edit);
		YUndConditionMatcher matcher = new YUndConditionMatcher(null, env.declareCondition(num, "big"));
		matcher.addRangeMatcher(new YExpNode_numericLiteral("100"), new YExpNode_numericLiteral("999"), null);
		((YEDeclareCondition) env.getVariableTable().get("BIG")).setConditionMatcher(matcher);
		env.declareSubscript("ix");
		env.prepareEval();

		YExpNode_opList ops = new YExpNode_opList();
		ops.add(new YExpNode_opAssign_move(id("num"),
				new YExpNode_opMultiply(new YExpNode_numericLiteral("21"), new YExpNode_numericLiteral("6"))));
		ops.add(new YExpNode_opAssign_move(id("shown"), id("num")));
		ops.add(new YExpNode_opAssign_set(id("ix"), new YExpNode_numericLiteral("3")));
		assertTrue(ops.verifyRightValue(env.getVariableTable()).result);
		assertTrue(matcher.verify(env.getVariableTable()).result);
		ops.getValue(new YExpValue());
		// 21 * 6 = 126 fills the three bytes of NUM, and SHOWN edits it to 126.00, giving the
		// record's nine bytes.
		assertEquals("126126.00", new String(env.getMemory().get(0, 9)));
		YExpValue v = new YExpValue();
		matcher.evaluate(v);
		// 126 lies in the range 100 to 999, so BIG is true.
		assertTrue(v.booleanValue());
		YExpNode ix = id("ix");
		ix.verify(env.getVariableTable());
		ix.getValue(v);
		assertEquals(3, v.subscriptValue());
		new YExpNode_resultCache(new YExpNode_numericLiteral("5")).getValue(v);
		assertEquals(5, v.subscriptValue());
		// The FALSE condition selects the third operand, 7.
		new YExpNode_opTernaryCondition(new YExpNode_booleanLiteral("FALSE"), id("num"), new YExpNode_numericLiteral("7")).getValue(v);
		assertEquals(7, v.subscriptValue());
		// Declaring NUM a second time throws.
		assertThrows(YExpTestingEnv.TestingException.class, () -> env.declareItem(5, "num", "X"));
		assertEquals("[BIG, IX, NUM, REC, SHOWN]", sorted(env.getVariableTable().getVariableNames()));
	}

	static String sorted(String[] names) {
		Arrays.sort(names);
		return Arrays.toString(names);
	}
}
