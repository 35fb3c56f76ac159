#!/usr/bin/env python3
"""Writes the C side of the engine stand-in's JNI library (see stubs/README.md).

For each native method of the given Java files it writes a JNI function that hands the call on to a static Java
method of the same name in the stand-in class named beside the file: `gen_natives.py OUT.c JavaFile=stub/Class ...`.
An instance method's Java counterpart takes the object first, then the native method's parameters.
"""
import re, sys

PRIM = {'boolean': ('jboolean', 'Z', 'Boolean'), 'int': ('jint', 'I', 'Int'), 'long': ('jlong', 'J', 'Long'),
        'byte': ('jbyte', 'B', 'Byte'), 'short': ('jshort', 'S', 'Short'), 'char': ('jchar', 'C', 'Char'),
        'float': ('jfloat', 'F', 'Float'), 'double': ('jdouble', 'D', 'Double'), 'void': ('void', 'V', 'Void')}
DECL = re.compile(r'^\s*((?:public|private|protected|static|final|synchronized|\s)*)\bnative\s+([\w.<>\[\]]+)\s+(\w+)\s*\(([^)]*)\)\s*;', re.M)


def mangle(s):
    return s.replace('_', '_1').replace('/', '_').replace('$', '_00024')


def resolver(src, pkg):
    imports = {m.group(1).split('.')[-1]: m.group(1) for m in re.finditer(r'^import\s+([\w.]+)\s*;', src, re.M)}

    def fqn(name):
        if name in ('String', 'Object'):
            return 'java/lang/' + name
        return (imports.get(name) or (pkg + '.' + name)).replace('.', '/')
    return fqn


def jtype(t, fqn):
    dims = t.count('[]')
    base = t.replace('[]', '')
    if dims == 0 and base in PRIM:
        return PRIM[base][0], PRIM[base][1], PRIM[base][2]
    desc = '[' * dims + (PRIM[base][1] if base in PRIM else 'L' + fqn(base) + ';')
    ctype = {'Z': 'jbooleanArray', 'I': 'jintArray', 'J': 'jlongArray', 'B': 'jbyteArray'}.get(desc[1:], 'jobjectArray') \
        if dims == 1 and base in PRIM else ('jstring' if desc == 'Ljava/lang/String;' else ('jobjectArray' if dims else 'jobject'))
    return ctype, desc, 'Object'


def main():
    out = ['/* Written by stubs/jni/gen_natives.py at build time: JNI functions handing on to the stand-in. */',
           '#include <jni.h>', '']
    for arg in sys.argv[2:]:
        path, stub = arg.split('=')
        src = open(path, encoding='utf-8').read()
        pkg = re.search(r'^package\s+([\w.]+)\s*;', src, re.M).group(1)
        cls = pkg.replace('.', '/') + '/' + path.split('/')[-1][:-5]
        fqn = resolver(src, pkg)
        for m in DECL.finditer(src):
            mods, ret, name, params = m.groups()
            static = 'static' in mods.split()
            ps = [p.replace('final ', '').strip().rsplit(None, 1) for p in params.split(',') if p.strip()]
            rc, rd, rk = jtype(ret, fqn)
            cparams, names, desc = [], [], ''
            if not static:
                desc += 'L' + cls + ';'
                names.append('self')
            for i, (t, _) in enumerate(ps):
                c, d, _k = jtype(t, fqn)
                cparams.append('%s a%d' % (c, i))
                names.append('a%d' % i)
                desc += d
            head = 'JNIEXPORT %s JNICALL Java_%s_%s(JNIEnv *env, %s%s)' % (
                rc, mangle(cls), mangle(name), 'jclass self' if static else 'jobject self',
                ''.join(', ' + p for p in cparams))
            call_args = ''.join(', ' + n for n in (names[1:] if static else names))
            zero = '' if rc == 'void' else ' 0'
            body = ['    jclass c = (*env)->FindClass(env, "%s");' % stub,
                    '    if (c == NULL) return%s;' % zero,
                    '    jmethodID m = (*env)->GetStaticMethodID(env, c, "%s", "(%s)%s");' % (name, desc, rd),
                    '    if (m == NULL) return%s;' % zero]
            kind = rk if rk in ('Boolean', 'Int', 'Long', 'Byte', 'Short', 'Char', 'Float', 'Double', 'Void') else 'Object'
            call = '(*env)->CallStatic%sMethod(env, c, m%s)' % (kind, call_args)
            body.append('    %s%s;' % ('' if rc == 'void' else 'return (%s) ' % rc, call))
            out += [head + ' {'] + body + ['}', '']
    open(sys.argv[1], 'w').write('\n'.join(out))


main()
