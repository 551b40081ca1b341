package minomex;

import java.util.List;

/**
 * The stored templates, newest first.
 */
public interface TemplateDao {
    List<TemplateEntity> getAll();

    void insert(TemplateEntity entity);

    void deleteById(String templateId);

    void deleteAll();
}
