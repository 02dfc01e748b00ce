package com.altano.coreflow.info.helper;

import com.altano.coreflow.info.model.InfoBlock;
import com.altano.coreflow.info.model.InfoBlockField;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.utils.FieldSorter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Which of a record's or node's fields the form shows, and in what order.
 */
public class FieldInfoHelper {
    /**
     * The fields that can have a row: those with a schema, without the system fields (creator,
     * times, ...), which no form shows.
     */
    public static List<Field> filterFields(List<Field> fields) {
        List<Field> shown = new ArrayList<>();
        if (fields == null) {
            return shown;
        }
        for (Field field : fields) {
            // Fields with a null type are left out too. The type is trimmed, so " system " counts
            // as system.
            if (field != null && field.getSchema() != null && field.getSchema().getType() != null
                    && !"system".equals(field.getSchema().getType().trim())) {
                shown.add(field);
            }
        }
        return shown;
    }

    /** The shown fields in the form's order. */
    public static List<Field> prepareFields(List<Field> fields) {
        List<Field> shown = filterFields(fields);
        // Sorting happens on the new filtered list, so the caller's list keeps its order.
        FieldSorter.sort(shown);
        return shown;
    }

    public static List<Field> prepareInfoFields(List<Field> fields) {
        return prepareFields(fields);
    }

    /**
     * With blocks (groups of the record's layout), the fields placed in a block come first, in
     * the blocks' order; the others follow in the form's order.
     */
    public static void attachInfoBlocks(List<Field> fields, List<InfoBlock> blocks) {
        // A null field list or no blocks leaves the list untouched.
        if (fields == null || blocks == null || blocks.isEmpty()) {
            return;
        }
        List<Field> ordered = new ArrayList<>();
        Set<Field> placed = new HashSet<>();
        // For example, blocks [B] then [A] with fields A, B, C give B, A, C.
        for (InfoBlock block : blocks) {
            if (block.getBlockFields() == null) {
                continue;
            }
            for (InfoBlockField blockField : block.getBlockFields()) {
                for (Field field : fields) {
                    // A field is taken once only. If two block entries name it, it keeps its first
                    // place. Every schema reached here must have an id.
                    if (!placed.contains(field) && field.getSchema() != null
                            && field.getSchema().getId().equals(blockField.getField())) {
                        ordered.add(field);
                        placed.add(field);
                    }
                }
            }
        }
        for (Field field : fields) {
            if (!placed.contains(field)) {
                ordered.add(field);
            }
        }
        // Reordered in place, so everyone holding this list sees the new order.
        fields.clear();
        fields.addAll(ordered);
    }

    public static void bindBlocks(List<Field> fields, List<InfoBlock> blocks) {
        attachInfoBlocks(fields, blocks);
    }

}
