package tasks;

/** Stands in for the vendor stats SDK's post-init hook that a posted runnable calls. */
public interface PostedTask {
    void execute();
}
