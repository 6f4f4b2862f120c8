/*
 * Holds a SORT statement: the sort file, its ordered keys, a DUPLICATES flag, and either USING
 * files or an input procedure plus either GIVING files or an output procedure. undVerify resolves
 * the sort description, checks that each key belongs to that record, and turns each key into an
 * offset and size within the record. For each USING file it builds a move from the file record
 * into the sort record, and for each GIVING file a move in the opposite direction. The getters for
 * the resolved results return null until undVerify succeeds.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

import java.util.ArrayList;
import java.util.List;

public class YESort extends YESentence {

    YExpNode ddId;

    /**
     * A single sort key: its direction and the identifier it names, later resolved to a declared
     * variable inside the sort record.
     */
    public static final class Key {
        private boolean ascending;
        private YExpNode keyId;

        private YEDeclareSD dsd;
        private YEDeclareVariable decVar;
        public Key(boolean ascending, YExpNode keyId) {
            this.ascending = ascending;
            this.keyId = keyId;
        }
        public void setDsd(YEDeclareSD dsd1) { dsd = dsd1;}

        public boolean isAscending() { return ascending; }
        public YExpNode getKeyId() { return keyId; }
        public YEDeclareVariable getDecVar() { return decVar; }

        /**
         * setDsd must be called first, as YESort.undVerify does for each key.
         */
        public YExpVerifyingResult undVerify(YVariableTable binding) {
            assert(dsd != null);

            YExpVerifyingResult vr = keyId.verifyRightValue(binding);
            if (!vr.result) return vr;

            // The identifier must resolve to a declared variable; if it does not, verification
            // fails.
            decVar = YExpDidBridgeFactory.getDecVar(keyId);
            if (decVar == null) return keyId.vrFail;

            // The key must be a field inside the sort record; a variable from any other record
            // fails verification.
            if (!YExpDidBridgeFactory.isDdChild(dsd, decVar)) return keyId.vrFail;

            return YExpVerifyingResult.SUCCESS;
        }
    }
    /**
     * Keys are kept in the order added, which is the order used to build sortFileKeys.
     */
    List<Key> sortKeys = new ArrayList<Key>();

    boolean duplicates = false;

    Token inputNameToken = null;
    Token outputNameToken = null;

    /**
     * Holds one USING file and the move that copies its record into the sort record.
     */
    public static class UsingChild {
        YEDeclareSD dsd;
        YExpNode ddId;

        YEDeclareFD dfd;
        YExpNode evNode;
        public UsingChild(YEDeclareSD dsd, YExpNode ddId) {
            this.dsd = dsd;
            this.ddId = ddId;
        }

        public YEDeclareFD getDfd() { return dfd; }

        public YExpVerifyingResult undVerify(YVariableTable binding) {
            YExpVerifyingResult vr = ddId.verifyRightValue(binding);
            if (!vr.result) return vr;

            dfd = YExpDidBridgeFactory.getDfdFromDdId(ddId);
            if (dfd == null) return ddId.vrFail;

            // The destination is the sort record and the source is the file record, so each record
            // read from the USING file goes into the sort.
            evNode = new YExpNode_opAssign_move(
                        new YExpNode_identifier(
                                YExpDidBridgeFactory.create(dsd.eDeclareVariable)),
                        new YExpNode_identifier(
                                YExpDidBridgeFactory.create(dfd.eDeclareVariable)));
            vr = evNode.verifyRightValue(binding);
            if (!vr.result) return vr;

            return YExpVerifyingResult.SUCCESS;
        }

        public void undEvaluate(YExpValue result) {
            evNode.getValue(result);
        }
    }
    /**
     * Stays null unless USING files were added and undVerify succeeded.
     */
    List<UsingChild> usingChildren;

    /**
     * Holds one GIVING file and the move that copies the sort record into that file's record.
     */
    public static class GivingChild {
        YEDeclareSD dsd;
        YExpNode ddId;

        YEDeclareFD dfd;
        YExpNode ddRec;
        YExpNode evNode;
        public GivingChild(YEDeclareSD dsd, YExpNode ddId) {
            this.dsd = dsd;
            this.ddId = ddId;
        }

        public YEDeclareFD getDfd() { return dfd; }
        public YExpNode getDdRecord() { return ddRec; }

        public YExpVerifyingResult undVerify(YVariableTable binding) {
            YExpVerifyingResult vr = ddId.verifyRightValue(binding);
            if (!vr.result) return vr;

            dfd = YExpDidBridgeFactory.getDfdFromDdId(ddId);
            if (dfd == null) return ddId.vrFail;

            // The file record identifier is kept in ddRec so the executor can use it as the record
            // to write.
            ddRec = new YExpNode_identifier(
                    YExpDidBridgeFactory.create(dfd.eDeclareVariable));
            // The direction is the reverse of UsingChild: from the sort record into the GIVING
            // file's record.
            evNode = new YExpNode_opAssign_move(
                            ddRec,
                            new YExpNode_identifier(
                                YExpDidBridgeFactory.create(dsd.eDeclareVariable)));
            vr = evNode.verifyRightValue(binding);
            if (!vr.result) return vr;
            return YExpVerifyingResult.SUCCESS;
        }

        public void undEvaluate(YExpValue result) {
            evNode.getValue(result);
        }
    }
    /**
     * Null unless GIVING files were added and undVerify succeeded.
     */
    List<YESort.GivingChild> givingChildren;

    YEPluralSentence inputSentence;
    YEPluralSentence outputSentence;

    /**
     * Raw USING and GIVING identifiers as parsed; undVerify turns them into UsingChild and
     * GivingChild entries.
     */
    List<YExpNode> usingDdIds;
    List<YExpNode> givingDdIds;

    YEDeclareSD dsd;
    /**
     * Byte-level key descriptions derived in undVerify, one per sort key and in the same order.
     */
    List<YSortFile.Key> sortFileKeys;

    public YESort(int kind, YExpNode ddId) {
        super(kind);
        this.ddId = ddId;
        this.sortKeys = new ArrayList<Key>();
        this.duplicates = false;
        this.outputNameToken = inputNameToken = null;
        this.outputSentence = inputSentence = null;
        this.usingDdIds = new ArrayList<YExpNode>();
        this.givingDdIds = new ArrayList<YExpNode>();
    }

    public void addSortKey(Key key) {
        sortKeys.add(key);
    }

    public void setDuplicates(boolean duplicates) {
        this.duplicates = duplicates;
    }
    public boolean isDuplicates() { return duplicates; }

    public void setInputNameToken(Token inputName) {
        this.inputNameToken = inputName;
    }
    public Token getInputNameToken() { return inputNameToken; }

    public void setOutputNameToken(Token outputName) {
        this.outputNameToken = outputName;
    }
    public Token getOutputNameToken() { return outputNameToken; }

    public void setInputProcedure(YEPluralSentence sentence) { this.inputSentence = sentence; }
    public YEPluralSentence getInputProcedure() { return inputSentence; }
    public void setOutputProcedure(YEPluralSentence sentence) { this.outputSentence = sentence; }
    public YEPluralSentence getOutputProcedure() { return outputSentence; }

    public void addUsing(YExpNode ddId) { usingDdIds.add(ddId); }
    public void addGiving(YExpNode ddId) { givingDdIds.add(ddId); }

    public YEDeclareSD getDsd() { return dsd; }
    public List<YSortFile.Key> getSortFileKeys() { return sortFileKeys; }

    public List<YESort.UsingChild> getUsingChildren() { return usingChildren; }
    public List<YESort.GivingChild> getGivingChildren() { return givingChildren; }

    /**
     * Steps run in a fixed order: resolve the sort description, then keys, then USING, then
     * GIVING. The first failure is returned and leaves the later fields unset.
     */
    public YExpVerifyingResult undVerify(YVariableTable binding) {
        YExpVerifyingResult vr = ddId.verifyRightValue(binding);
        if (!vr.result) return vr;

        dsd = YExpDidBridgeFactory.getDsdFromDdId(ddId);
        if (dsd == null) return ddId.vrFail;

        // At least one sort key is expected.
        assert(!sortKeys.isEmpty());
        List<YSortFile.Key> skList = new ArrayList<YSortFile.Key>();
        for (Key key: sortKeys) {
            key.setDsd(dsd);
            vr = key.undVerify(binding);
            if (!vr.result) return vr;

            YEDeclareVariable dv = key.getDecVar();
            // The key offset is measured from the start of the sort record; for example, a field
            // at base address 108 in a record at address 100, with size 4, becomes Key(ascending,
            // 8, 4).
            skList.add(new YSortFile.Key(key.isAscending(),
                    dv.getBaseAddress() - dsd.eDeclareVariable.address, dv.getSize()));
        }
        sortFileKeys = skList;

        // The input side is either USING files or a named input procedure, never both.
        if (usingDdIds.isEmpty()) {
            assert(inputNameToken != null);
        } else {
            assert (inputNameToken == null);
            List<UsingChild> usingList = new ArrayList<UsingChild>();
            for (YExpNode ddId : usingDdIds) {
                UsingChild child = new UsingChild(dsd, ddId);
                vr = child.undVerify(binding);
                if (!vr.result) return vr;
                usingList.add(child);
            }
            usingChildren = usingList;
        }

        // The output side follows the same rule: GIVING files or a named output procedure,
        // exclusively.
        if (givingDdIds.isEmpty()) {
            assert(outputNameToken != null);
        } else {
            assert(outputNameToken == null);
            List<GivingChild> givingList = new ArrayList<GivingChild>();
            for (YExpNode ddId : givingDdIds) {
                GivingChild child = new GivingChild(dsd, ddId);
                vr = child.undVerify(binding);
                if (!vr.result) return vr;
                givingList.add(child);
            }
            givingChildren = givingList;
        }

        return YExpVerifyingResult.SUCCESS;
    }
}
