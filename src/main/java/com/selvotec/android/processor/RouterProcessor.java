/*
 * Generates routing code at compile time for every class marked with RouterPath. process reads
 * each such class and its RouterParam fields into a RouterEntity, hands each entity to
 * writeRouterEntity to emit a ClassName$$Router source in that class's own package, and collects
 * one constant per path into a RouterMap class that is written after the loop. Each generated
 * start method copies URL query parameters into Intent extras and then starts the activity for
 * result, and inject copies those extras back into the marked fields. After the sources are
 * written, the whole route list is serialized to ./docs/router.js.
 */
package com.selvotec.android.processor;

import com.google.auto.service.AutoService;
import com.google.gson.Gson;
import com.selvotec.android.processor.annotations.RouterParam;
import com.selvotec.android.processor.annotations.RouterPath;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.Processor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.tools.JavaFileObject;

@SupportedAnnotationTypes("com.selvotec.android.processor.annotations.RouterPath")
@SupportedSourceVersion(SourceVersion.RELEASE_7)
@AutoService(Processor.class)
public class RouterProcessor extends AbstractProcessor {

    private Messager messager = null;

    /**
     * Route description gathered for one annotated class; writeRouterEntity reads it to build
     * source text, and Gson serializes its public fields, params included, into the docs script.
     */
    private static class RouterEntity {
        public String path;
        public String packageName;
        public String className;
        public String title;
        public List<ParamEntity> params;

        /**
         * One RouterParam field: name is both the query parameter and the extra key, type is the
         * field's type as the compiler prints it (for example "int" or "java.lang.String"), and
         * field is the Java field name that inject assigns.
         */
        private static class ParamEntity {
            public String name;
            public String type;
            public String field;
        }
    }

    @Override
    public synchronized void init(ProcessingEnvironment processingEnvironment) {
        super.init(processingEnvironment);
        this.messager = processingEnvironment.getMessager();
    }

    @Override
    public Set<String> getSupportedOptions() {
        return super.getSupportedOptions();
    }

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        Set<String> types = new LinkedHashSet<>();
        types.add(RouterPath.class.getCanonicalName());
        return types;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // Overrides the RELEASE_7 given in the class annotation, since that annotation is read
        // only by the base implementation.
        return SourceVersion.latestSupported();
    }

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment env) {
        // Generated sources carry no RouterPath, so the round that compiles them arrives with an
        // empty set and returns here instead of building RouterMap again.
        if(set.isEmpty()){
            return false;
        }
        StringBuilder writer = new StringBuilder();
        writer.append("package com.selvotec.android.router; \r\n\r\n");
        writer.append("public final class RouterMap{ \r\n");
        List<RouterEntity> routers  = new ArrayList<>();
        Set<? extends Element> elements = env.getElementsAnnotatedWith(RouterPath.class);
        for (Element element : elements) {
            RouterEntity router = new RouterEntity();
            String name = element.getSimpleName().toString();
            // The type mirror prints as the qualified name, e.g. com.a.MainActivity, and the
            // package com.a is cut from it at the last dot below.
            String className = element.asType().toString();
            RouterPath routerPath = element.getAnnotation(RouterPath.class);
            String path = routerPath.path();
            System.out.println("name = " + name + ", path = " + path + ", className = " + className);
            router.path = path;
            router.packageName = className.substring(0, className.lastIndexOf("."));
            router.className = name;
            router.title = routerPath.title();
            router.params = new ArrayList<>();
            // Each path becomes a constant whose name has its slashes turned into underscores:
            // path "/user/detail" on com.a.UserActivity yields _user_detail =
            // "com.a.UserActivity$$Router".
            writer.append("\r\n\tpublic static final String "+path.replace("/","_")+" = \""+className+"$$Router\";\r\n");
            // Enclosed elements also include methods and constructors; only elements carrying
            // RouterParam, which can be placed only on fields, become params.
            List<? extends Element> elmes = element.getEnclosedElements();
            for(Element e:elmes){
                RouterParam routerParam = e.getAnnotation(RouterParam.class);
                if(routerParam != null){
                    String paramName = routerParam.name();
                    String typename = e.asType().toString();
                    RouterEntity.ParamEntity filed = new RouterEntity.ParamEntity();
                    filed.name = paramName;
                    filed.type = typename;
                    filed.field = e.getSimpleName().toString();
                    router.params.add(filed);
                    System.out.println("param name = "+paramName+", type = "+typename);
                }
            }
            routers.add(router);
            writeRouterEntity(router,processingEnv);
        }
        writer.append("}\r\n");
        // RouterMap is written once, after its closing brace is appended, so it holds the
        // constants of every class seen in this round.
        writeSource("com.selvotec.android.router", "RouterMap",  writer.toString(),processingEnv);
        // Prints the working directory, which is what the relative ./docs/router.js path in
        // writeDocments resolves against.
        File file = new File(".");
        String path = file.getAbsolutePath();
        System.out.println("path = "+path);
        writeDocments(routers);
        return true;
    }

    private static void writeDocments(List<RouterEntity> routers){
        // With no routes, any existing docs file is left as it is.
        if(routers == null || routers.isEmpty()){
            return;
        }
        Gson gson = new Gson();
        // The "var data = " prefix turns the JSON array into a script assignment that a page can
        // load; getBytes below uses the platform default charset.
        String json = "var data = "+gson.toJson(routers);
        File file = new File("./docs/router.js");
        if(file.exists()){
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(json.getBytes());
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                fos.close();
            }catch (Exception e){}
        }
    }

    private static void writeRouterEntity (RouterEntity router ,ProcessingEnvironment environment) {
        //定義类名
        String routerClassName = router.className + "$$Router";
        StringBuilder writer = new StringBuilder();
        writer.append("package ").append(router.packageName).append(";\r\n\r\n");
        writer.append("import android.app.Activity;\r\n");
        writer.append("import android.content.Intent;\r\n");
        writer.append("import android.net.Uri;\r\n");
        writer.append("import com.selvotec.android.base.utils.Str;\r\n");
        writer.append("\r\n");
        writer.append("public final class ").append(routerClassName).append(" {\r\n\r\n");
        writer.append("\tpublic static void start(Activity activity,int requestCode,String url){\r\n\r\n");
        writer.append("\t\tIntent intent = new Intent();\r\n");
        writer.append("\t\tintent.setClassName(activity.getPackageName(),\"").append(router.packageName).append(".").append(router.className).append("\");\r\n");
        writer.append("\t\tUri uri = Uri.parse(url);\r\n");
        writer.append("\t\tString value = null;\r\n");

        // Zero when params is null or empty, so neither loop below emits any per-field code.
        int size = router.params != null && !router.params.isEmpty()? router.params.size():0;
        for(int i=0;i<size;i++){
            RouterEntity.ParamEntity filed = router.params.get(i);
            // Fields with no type text produce neither an extra in start nor an assignment in
            // inject.
            if(filed.type == null || "".equals(filed.type)){
                continue;
            }
            // Each parameter gets its own read of the query string, and a parameter missing from
            // the URL gives null.
            writer.append("\r\n\t\tvalue = uri.getQueryParameter(\"").append(filed.name).append("\");\r\n");
            // The braces scope locals such as intValue, so two int parameters in one route don't
            // declare the same name twice.
            writer.append("\t\t{\r\n");
            // Primitive and boxed types share a branch; a type not listed here leaves an empty
            // block and no extra.
            switch (filed.type){
                case "java.lang.String":
                    writer.append("\t\tintent.putExtra(\"").append(filed.name).append("\",value);\r\n");
                    break;
                case "int" :
                case "java.lang.Integer" :
                    // The generated conversion passes 0 (false for booleans) to Str as the second
                    // argument.
                    writer.append("\t\tint intValue = Str.toInt(value, 0 );\r\n");
                    writer.append("\t\tintent.putExtra(\"").append(filed.name).append("\",intValue);\r\n");
                    break;
                case "float" :
                case "java.lang.Float" :
                    writer.append("\t\tfloat floatValue = Str.toFloat(value,0);\r\n");
                    writer.append("\t\tintent.putExtra(\"").append(filed.name).append("\",floatValue);\r\n");
                    break;
                case "long" :
                case "java.lang.Long" :
                    writer.append("\t\tlong longValue = Str.toLong(value, 0 );\r\n");
                    writer.append("\t\tintent.putExtra(\"").append(filed.name).append("\",longValue);\r\n");
                    break;
                case "double" :
                case "java.lang.Double" :
                    writer.append("\t\tdouble doubleValue = Str.toDouble(value,0);\r\n");
                    writer.append("\t\tintent.putExtra(\"").append(filed.name).append("\",doubleValue);\r\n");
                    break;
                case "boolean" :
                case "java.lang.Boolean" :
                    writer.append("\t\tboolean booleanValue = Str.toBoolean(value,false);\r\n");
                    writer.append("\t\tintent.putExtra(\"").append(filed.name).append("\",booleanValue);\r\n");
                    break;
            }
            writer.append("\t\t}\r\n");
        }
        writer.append("\t\tactivity.startActivityForResult(intent,requestCode);\r\n");
        writer.append("\t}\r\n");
        writer.append("\r\n");

        // The generated inject ignores any object that is not the annotated class, so callers can
        // pass any object.
        writer.append("\tpublic static void inject(Object object){\r\n");
        writer.append("\t\tif(!(object instanceof ").append(router.packageName).append(".").append(router.className).append(")){\r\n");
        writer.append("\t\t\treturn;\r\n");
        writer.append("\t\t}\r\n");
        writer.append("\r\n");
        // The assignments below reach the fields directly from the same package, so marked fields
        // must not be private.
        writer.append("\t\t").append(router.packageName).append(".").append(router.className).append(" activity = (").append(router.packageName).append(".").append(router.className).append(")object;\r\n");
        writer.append("\t\tIntent intent = activity.getIntent();\r\n");
        writer.append("\t\tif(intent == null){\r\n");
        writer.append("\t\t\treturn;\r\n");
        writer.append("\t\t}\r\n");

        for(int i=0;i<size;i++){
            RouterEntity.ParamEntity filed = router.params.get(i);
            if(filed.type == null || "".equals(filed.type)){
                continue;
            }
            // mark records the length before "activity.x = " is appended, so the default branch
            // can cut that partial text back off when the type is not supported.
            int mark = writer.length();
            writer.append("\t\tactivity.").append(filed.field).append(" = ");
            switch (filed.type){
                case "java.lang.String" :
                    writer.append("intent.getStringExtra(\"").append(filed.name).append("\");\n");
                    break;
                case "int" :
                case "java.lang.Integer" :
                    // The 0 and false defaults here match the second arguments start gives to Str.
                    writer.append("intent.getIntExtra(\"").append(filed.name).append("\",0);\n");
                    break;
                case "boolean" :
                case "java.lang.Boolean" :
                    writer.append("intent.getBooleanExtra(\"").append(filed.name).append("\",false);\r\n");
                    break;
                case "float" :
                case "java.lang.Float" :
                    writer.append("intent.getFloatExtra(\"").append(filed.name).append("\",0);\n");
                    break;
                case "long" :
                case "java.lang.Long" :
                    writer.append("intent.getLongExtra(\"").append(filed.name).append("\",0);\n");
                    break;
                case "double" :
                case "java.lang.Double" :
                    writer.append("intent.getDoubleExtra(\"").append(filed.name).append("\",0);\n");
                    break;
                default:
                    writer.setLength(mark);
                    break;
            }
        }
        writer.append("\t}\r\n");
        writer.append("}\r\n");
        // The companion class lands in the annotated class's package, under the name held in
        // routerClassName.
        writeSource(router.packageName, routerClassName, writer.toString(),environment);
    }

    /**
     * Creates the source through the Filer so the compiler builds it in a later round; any
     * IOException, including the Filer's refusal to create the same name twice, ends the write
     * without a message.
     */
    public static void writeSource(String packageName,String className,String sourceCode,ProcessingEnvironment env){
        try {
            JavaFileObject sourceFile = env.getFiler().createSourceFile(packageName+"."+className);
            Writer print = sourceFile.openWriter();
            print.write(sourceCode);
            print.flush();
            print.close();
        } catch (IOException e) {
        }
    }
}
