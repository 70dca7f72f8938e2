package processing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for tflite-support's SequentialProcessor (renamed package in the bundled SDK): its builder keeps
 * the operations in the order they are added, and the index of each operation's class in that list.
 */
public class SequentialProcessor {

    public static class Builder<T> {
        public final ArrayList<ImageOperation> operators = new ArrayList<>();
        public final Map<String, List<Integer>> operatorIndex = new HashMap<>();

        public Builder<T> add(ImageOperation op) {
            String name = op.getClass().getName();
            if (!operatorIndex.containsKey(name)) {
                operatorIndex.put(name, new ArrayList<>());
            }
            operatorIndex.get(name).add(operators.size());
            operators.add(op);
            return this;
        }
    }
}
