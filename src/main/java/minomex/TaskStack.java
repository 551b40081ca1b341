/*
 * A last-in-first-out holder of Task2 objects. clearAll calls release on each task in stack order
 * from bottom to top, then empties the stack; pop on an empty stack throws EmptyStackException.
 */
package minomex;

import java.util.Stack;

public class TaskStack {
    public Stack<Task2> stack = new Stack<Task2>();

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    public void push(Task2 task) {
        stack.push(task);
    }


    public void clearAll() {
        if (isEmpty()){
            return;
        }
        for (Task2 task : stack) {
            task.release();
        }
        stack.clear();
    }

    public Task2 pop() {
        return stack.pop();
    }
}
